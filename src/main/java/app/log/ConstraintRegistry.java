package app.log;

import app.support.log.event.Event;
import app.support.log.event.EventSetE;
import app.support.log.event.EventSetF;
import app.support.log.event.EventSetH;
import app.support.log.event.EventSetJ;
import app.support.log.event.EventSetM;
import app.support.log.event.EventTypeA;
import app.support.log.event.EventTypeB;
import app.support.log.event.EventTypeG;
import app.support.log.event.EventTypeI;
import app.support.log.event.EventTypeK;
import app.support.log.event.EventTypeL;
import app.support.log.event.EventTypeD;
import app.support.log.touch.TouchListenerA;
import app.support.log.touch.TouchListenerB;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides which event values are permitted.
 */
public abstract class ConstraintRegistry {
    public Set<EventSetM> typeSetA;
    public Set<EventSetE> typeSetB;
    public Set<EventSetF> typeSetC;
    public Set<EventSetH> typeSetD;
    public Set<EventSetJ> typeSetI;
    public Set<TouchListenerB> typeSetE;
    public Set<TouchListenerB> typeSetF;
    public Set<TouchListenerA> typeSetG;
    public Set<TouchListenerA> typeSetH;
    public Set<Integer> codeSet;

    public float scale;
    public float minValue;
    public float maxValue;
    public float offset;
    public boolean enabled;
    public boolean strict;
    public boolean visible;

    /**
     * The numbers are only initial capacities. Every set starts empty, so set-backed types allow
     * nothing until entries are added.
     */
    public ConstraintRegistry() {
        typeSetA = new HashSet<>(5);
        typeSetB = new HashSet<>(2);
        typeSetC = new HashSet<>(4);
        typeSetD = new HashSet<>(2);
        typeSetE = new HashSet<>(15);
        typeSetF = new HashSet<>(5);
        typeSetG = new HashSet<>(4);
        typeSetH = new HashSet<>(3);
        typeSetI = new HashSet<>(2);
        codeSet = new HashSet<>(2);
    }

    // types with a set are limited to its entries, the others allow all their values
    public final boolean isAllowed(Event event) {
        // An event of a type not listed below is checked against this empty list and is rejected.
        Collection<?> events = Collections.emptyList();
        // Matching is by exact runtime class, so a subclass of a listed type is rejected.
        Class<? extends Event> type = event.getClass();
        if (type.equals(EventTypeA.class)) {
            // Types checked against values() accept every one of their values.
            events = Arrays.asList(EventTypeA.values());
        } else if (type.equals(EventSetE.class)) {
            // The view shows the current set contents, so entries added later take effect.
            events = Collections.unmodifiableSet(typeSetB);
        } else if (type.equals(EventSetF.class)) {
            events = Collections.unmodifiableSet(typeSetC);
        } else if (type.equals(EventTypeG.class)) {
            events = Arrays.asList(EventTypeG.values());
        } else if (type.equals(EventSetH.class)) {
            events = Collections.unmodifiableSet(typeSetD);
        } else if (type.equals(EventTypeI.class)) {
            events = Arrays.asList(EventTypeI.values());
        } else if (type.equals(EventTypeL.class)) {
            events = Arrays.asList(EventTypeL.values());
        } else if (type.equals(EventTypeB.class)) {
            events = Arrays.asList(EventTypeB.values());
        } else if (type.equals(EventSetM.class)) {
            events = Collections.unmodifiableSet(typeSetA);
        } else if (type.equals(EventTypeD.class)) {
            events = Arrays.asList(EventTypeD.values());
        } else if (type.equals(EventTypeK.class)) {
            events = Arrays.asList(EventTypeK.values());
        } else if (type.equals(EventSetJ.class)) {
            events = Collections.unmodifiableSet(typeSetI);
        }
        return events.contains(event);
    }
}
