/*
 * A LinkedBlockingQueue tied to a QuickAppClean instance. The public constructor ignores its
 * listener argument, and take is overridden to return null at once rather than block.
 */
package unnamed;

import com.norbedor.qac.QuickAppClean;

import java.util.concurrent.LinkedBlockingQueue;

public class CleanQueue extends LinkedBlockingQueue {
    private static final long serialVersionUID = -2611057815742151729L;
    final QuickAppClean clean;

    private CleanQueue(QuickAppClean clean) {
        this.clean = clean;
    }

    public CleanQueue(QuickAppClean clean, CleanClickListener listener) {
        this(clean);
    }

    public AppEntry take() {
        return null;
    }
}
