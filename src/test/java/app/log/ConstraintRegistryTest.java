/*
 * Checks ConstraintRegistry.isAllowed: values of the five set kinds (white balance, facing, flash,
 * HDR, picture format) pass only once added to their set, audio and engine values pass with no
 * entries, and an unknown control kind fails.
 */
package app.log;

import static org.junit.Assert.*;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import org.junit.Test;

public class ConstraintRegistryTest {

    @Test
    public void setKindsAllowOnlyTheirEntriesValueKindsAllowAllOthersNothing() {
        // An empty anonymous subclass, so the registry's own isAllowed and sets are what get
        // tested.
        ConstraintRegistry registry = new ConstraintRegistry() {
        };
        // Before any entry, a set kind refuses its values.
        assertFalse(registry.isAllowed(Facing.FRONT));
        // Each set gets one value, so each assertion pair below checks that value and another of
        // the same kind.
        registry.allowedWhiteBalance.add(WhiteBalance.DAYLIGHT);
        registry.allowedFacing.add(Facing.FRONT);
        registry.allowedFlash.add(Flash.TORCH);
        registry.allowedHdr.add(Hdr.ON);
        registry.allowedPictureFormats.add(PictureFormat.DNG);
        assertTrue(registry.isAllowed(WhiteBalance.DAYLIGHT));
        assertFalse(registry.isAllowed(WhiteBalance.CLOUDY));
        assertTrue(registry.isAllowed(Facing.FRONT));
        assertFalse(registry.isAllowed(Facing.BACK));
        assertTrue(registry.isAllowed(Flash.TORCH));
        assertFalse(registry.isAllowed(Flash.ON));
        assertTrue(registry.isAllowed(Hdr.ON));
        assertFalse(registry.isAllowed(Hdr.OFF));
        assertTrue(registry.isAllowed(PictureFormat.DNG));
        assertFalse(registry.isAllowed(PictureFormat.JPEG));
        // kinds checked against values() need no entries
        assertTrue(registry.isAllowed(Audio.STEREO));
        assertTrue(registry.isAllowed(Engine.CAMERA2));
        // A control of no listed kind is refused.
        assertFalse(registry.isAllowed(new Control() {
        }));
    }
}
