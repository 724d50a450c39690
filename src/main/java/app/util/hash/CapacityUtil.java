package app.util.hash;

public abstract class CapacityUtil {
    // Smallest power of two not less than cap.
    public static int tableSizeFor(int cap) {
        // For example, 100 gives 128 and 16 gives 16. Table masks rely on this.
        return 1 << (32 - Integer.numberOfLeadingZeros(cap - 1));
    }
}
