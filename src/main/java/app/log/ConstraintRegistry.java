/*
 * Holds allowed values for CameraView controls and sets of sizes and aspect ratios, with numeric
 * and flag fields beside them. The constructor creates every set empty. isAllowed decides whether
 * a control value is permitted by matching its exact class, then testing membership either in one
 * of these sets or in the enum's full list of values.
 */
package app.log;

import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.AudioCodec;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ConstraintRegistry {
    public Set<WhiteBalance> allowedWhiteBalance;
    public Set<Facing> allowedFacing;
    public Set<Flash> allowedFlash;
    public Set<Hdr> allowedHdr;
    public Set<PictureFormat> allowedPictureFormats;
    public Set<Size> typeSetE;
    public Set<Size> typeSetF;
    public Set<AspectRatio> typeSetG;
    public Set<AspectRatio> typeSetH;
    public Set<Integer> codeSet;

    public float scale;
    public float minValue;
    public float maxValue;
    public float offset;
    public boolean enabled;
    public boolean strict;
    public boolean visible;

    public ConstraintRegistry() {
        // The numbers are initial capacities, not limits. Until entries are added, isAllowed
        // refuses every Facing, Flash, Hdr, WhiteBalance and PictureFormat value.
        allowedWhiteBalance = new HashSet<>(5);
        allowedFacing = new HashSet<>(2);
        allowedFlash = new HashSet<>(4);
        allowedHdr = new HashSet<>(2);
        typeSetE = new HashSet<>(15);
        typeSetF = new HashSet<>(5);
        typeSetG = new HashSet<>(4);
        typeSetH = new HashSet<>(3);
        allowedPictureFormats = new HashSet<>(2);
        codeSet = new HashSet<>(2);
    }

    // types with a set are limited to its entries, the others allow all their values
    public final boolean isAllowed(Control event) {
        Collection<?> events = Collections.emptyList();
        // getClass().equals matches the exact runtime class, not subclasses.
        Class<? extends Control> type = event.getClass();
        if (type.equals(Audio.class)) {
            events = Arrays.asList(Audio.values());
        } else if (type.equals(Facing.class)) {
            // Set-backed types are read through unmodifiable views, so the check reflects each
            // set's current entries.
            events = Collections.unmodifiableSet(allowedFacing);
        } else if (type.equals(Flash.class)) {
            events = Collections.unmodifiableSet(allowedFlash);
        } else if (type.equals(Grid.class)) {
            events = Arrays.asList(Grid.values());
        } else if (type.equals(Hdr.class)) {
            events = Collections.unmodifiableSet(allowedHdr);
        } else if (type.equals(Mode.class)) {
            events = Arrays.asList(Mode.values());
        } else if (type.equals(VideoCodec.class)) {
            events = Arrays.asList(VideoCodec.values());
        } else if (type.equals(AudioCodec.class)) {
            events = Arrays.asList(AudioCodec.values());
        } else if (type.equals(WhiteBalance.class)) {
            events = Collections.unmodifiableSet(allowedWhiteBalance);
        } else if (type.equals(Engine.class)) {
            events = Arrays.asList(Engine.values());
        } else if (type.equals(Preview.class)) {
            events = Arrays.asList(Preview.values());
        } else if (type.equals(PictureFormat.class)) {
            events = Collections.unmodifiableSet(allowedPictureFormats);
        }
        // A Control type matched by no branch keeps the empty list and returns false, while an
        // enum-backed type returns true for every one of its values.
        return events.contains(event);
    }
}
