package app.amount2;

import android.content.Context;

import app.amount.Resources;
import app.amount.SubscribeAmountSubscription2;
import app.callback.IGetAmount;

import e.b.a.f_2;
import e.b.a.i.k_2;
import e.b.a.k.b_2;

public final class AmountNotificationSubscribeCallback implements f_2.a<SubscribeAmountSubscription2.Data> {
    final Context context;
    final IGetAmount callback;

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c(b_2 exception) {
        MessageLogger logger = MessageLogger.instance;
        Context logContext = this.context;
        String type = logContext.getString(Resources.subscribe_amount_notification_log);
        logger.showErrorLog(logContext, exception, type);
        this.callback.onError(logger.getErrorMessage(this.context, exception));
    }

    @Override
    public void d() {
    }

    @Override
    public void e(k_2<SubscribeAmountSubscription2.Data> response) {
        IGetAmount amountCallback = this.callback;
        Object data = response.b();
        if (data != null) {
            SubscribeAmountSubscription2.OnSubscribeAmountNotification notification = ((SubscribeAmountSubscription2.Data) data).getSubscribeAmountNotification();
            if (notification != null) {
                String amount = notification.getAmount();
                if (amount != null) {
                    amountCallback.onSuccess(Integer.parseInt(amount));
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    AmountNotificationSubscribeCallback(Context context, IGetAmount callback) {
        this.context = context;
        this.callback = callback;
    }
}
