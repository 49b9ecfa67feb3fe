// Stand-in for the phone's payment service (a store's billing app, a host these machines lack):
// no payment can be made here, so every purchase answers unpaid unless a test set it to pay.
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

    private static boolean pays;

    private PaymentService() {
    }

    /** For tests only: whether purchases are paid from now on. */
    public static void setPays(boolean pays) {
        PaymentService.pays = pays;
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
