// Stand-in for the phone's payment service (a store's billing app, a host these machines lack):
// no payment can be made here, so every purchase answers unpaid.
package billing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Buys an item; the answer comes on the main thread.
 */
public final class PaymentService {

    /** The outcome of a purchase. */
    public interface Listener {
        /** Paid: the payment's id, which the platform takes as proof. */
        void onPaid(String paymentId);

        void onUnpaid();
    }

    /** Never set by the app: only a test turns it on, by reflection. */
    private static boolean pays;

    private PaymentService() {
    }

    public static void purchase(String item, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pays) {
                listener.onPaid(item + "-" + UUID.randomUUID());
            } else {
                listener.onUnpaid();
            }
        });
    }
}
