package app.amount2;

import android.content.Context;

import app.amount.Resources;
import app.amount.SubscribeAmountSubscription;
import app.callback.IGetAmount;

import e.b.a.f_2;
import e.b.a.i.k_2;
import e.b.a.k.b_2;

public final class AmountSubscribeCallback implements f_2.a<SubscribeAmountSubscription.SubscribeAmountData> {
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
        String type = logContext.getString(Resources.subscribe_amount_message_log);
        logger.showErrorLog(logContext, exception, type);
        this.callback.onError(logger.getErrorMessage(this.context, exception));
    }

    @Override
    public void d() {
    }

    @Override
    public void e(k_2<SubscribeAmountSubscription.SubscribeAmountData> response) {
        IGetAmount amountCallback = this.callback;
        Object data = response.b();
        if (data != null) {
            SubscribeAmountSubscription.SubscribeAmountMessage amountMessage = ((SubscribeAmountSubscription.SubscribeAmountData) data).getSubscribeAmountMessage();
            if (amountMessage != null) {
                String amount = amountMessage.getAmount();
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

    AmountSubscribeCallback(Context context, IGetAmount callback) {
        this.context = context;
        this.callback = callback;
    }
}
