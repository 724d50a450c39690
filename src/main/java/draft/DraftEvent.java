package draft;

import app.draft.WelraVio;
import kotlin.jvm.internal.Intrinsics;

/**
 * An event about one draft job in a portal. portalId, welraVioId and eventType must be non-null;
 * welraVio may be null, so an event can carry only the id.
 */
public final class DraftEvent {
    private final WelraVio welraVio;
    private final DraftEventType eventType;
    private final String portalId;
    private final String welraVioId;

    public DraftEvent(String portalId, String welraVioId, WelraVio welraVio, DraftEventType eventType) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(welraVioId, "welraVioId");
        Intrinsics.checkNotNullParameter(eventType, "eventType");

        this.portalId = portalId;
        this.welraVioId = welraVioId;
        this.welraVio = welraVio;
        this.eventType = eventType;
    }


    public final String getWelraVioId() {
        return welraVioId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DraftEvent)) return false;
        DraftEvent draftEvent = (DraftEvent) other;
        if (!Intrinsics.areEqual(this.portalId, draftEvent.portalId)) return false;
        if (!Intrinsics.areEqual(this.welraVioId, draftEvent.welraVioId)) return false;
        if (!Intrinsics.areEqual(this.welraVio, draftEvent.welraVio)) return false;
        if (this.eventType != draftEvent.eventType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals, and a null welraVio counts as 0, so equal
        // events always hash alike.
        var result = this.portalId.hashCode();
        result = 31 * result + this.welraVioId.hashCode();
        result = 31 * result + (this.welraVio == null ? 0 : this.welraVio.hashCode());
        result = 31 * result + this.eventType.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "DraftEvent(portalId=" + this.portalId + ", welraVioId=" + this.welraVioId + ", welraVio=" + this.welraVio + ", eventType=" + this.eventType + ")";
    }
}
