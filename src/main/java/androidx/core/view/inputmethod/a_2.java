package androidx.core.view.inputmethod;

import android.view.View;

import com.facebook.login.LoginFragment;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.quadevan.dev.messageAndcalls.ui.MessageAndCallsActivity;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;

import calls.CallHistoryFragment;

import java.util.List;

import messages.MessagesFragment;

import reactive.InAppMessageSource;

/**
 * Each constructor stores one target b and a tag a. Only the method for that target's interface
 * may be called. Any other method casts b to a different type and throws ClassCastException.
 */
public final class a_2 implements androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener, com.facebook.appevents.internal.FileDownloadTask.Callback, com.facebook.login.LoginClient.OnCompletedListener, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, com.google.android.gms.tasks.Continuation, handlers.CompletionHandler, com.google.android.gms.tasks.OnSuccessListener, com.google.firebase.inject.Deferred.DeferredHandler, reactive.FlowableSource, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, androidx.activity.result.ActivityResultCallback {
    // Selects which callback is served; set by the constructor used.
    public final int a;
    public final Object b;

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int i, android.os.Bundle bundle) {
        return androidx.core.view.inputmethod.InputConnectionCompat.a(((android.view.View) this.b), inputContentInfo, i, bundle);
    }

    @Override
    public void onComplete(java.io.File file) {
        com.facebook.appevents.ml.ModelManager.TaskHandler.Companion.a(((java.util.List) this.b), file);
    }

    @Override
    public void onCompleted(com.facebook.login.LoginClient.Result result) {
        com.facebook.login.LoginFragment.a(((com.facebook.login.LoginFragment) this.b), result);
    }

    @Override
    public boolean test(java.lang.Object obj) {
        // obj must be a FetchEligibleCampaignsResponse, or the cast throws.
        return com.google.firebase.inappmessaging.internal.CampaignCacheClient.c(((com.google.firebase.inappmessaging.internal.CampaignCacheClient) this.b), (com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse) obj);
    }

    @Override
    public void onSuccess(java.lang.Object obj) {
        com.google.firebase.inappmessaging.internal.InAppMessageStreamManager.G(((reactive.InAppMessageSource) this.b), obj);
    }

    @Override
    public java.lang.Object execute() {
        // The critical section's result is whatever loadClientMetrics returns.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) this.b).loadClientMetrics();
    }

    @Override
    public void handle(com.google.firebase.inject.Provider provider) {
        com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector.a(((com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector) this.b), provider);
    }

    @Override
    public void onRefresh() {
        // Tag 9 comes only from the CallHistoryFragment constructor. Every other tag treats b as a
        // MessagesFragment.
        switch (this.a) {
            case 9:
                ((calls.CallHistoryFragment) this.b).callsPresenter.refreshCalls();
                return;
            default:
                ((messages.MessagesFragment) this.b).messagesPresenter.refreshMessages();
                return;
        }
    }

    @Override
    public java.lang.Object then(com.google.android.gms.tasks.Task task) {
        return com.google.firebase.crashlytics.internal.common.Utils.a(((com.google.android.gms.tasks.TaskCompletionSource) this.b), task);
    }

    @Override
    public void subscribe(reactive.FlowableEmitter flowableEmitter) {
        com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule.a(((com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule) this.b), flowableEmitter);
    }

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        MessageAndCallsActivity activity = (MessageAndCallsActivity) this.b;
        // i must be a valid index into titleList, or get throws. Concatenating with "" turns a
        // null title into the text "null".
        tab.setText("" + (String) activity.pagerAdapter.titleList.get(i));
    }

    @Override
    public void onActivityResult(java.lang.Object obj) {
        // Tags 12 to 14 match their constructors. Default assumes tag 15 and casts b to
        // DefaultFlowController.
        switch (this.a) {
            case 12:
                com.stripe.android.googlepaylauncher.GooglePayLauncher.b(((com.stripe.android.googlepaylauncher.GooglePayLauncher.ResultCallback) this.b), (com.stripe.android.googlepaylauncher.GooglePayLauncher.Result) obj);
                return;
            case 13:
                ((com.stripe.android.payments.paymentlauncher.PaymentLauncher.PaymentResultCallback) this.b).onPaymentResult((com.stripe.android.payments.paymentlauncher.PaymentResult) obj);
                return;
            case 14:
                ((com.stripe.android.paymentsheet.PaymentSheetViewModel) this.b).onPaymentResult((com.stripe.android.payments.paymentlauncher.PaymentResult) obj);
                return;
            default:
                ((com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController) this.b).onPaymentResult$paymentsheet_release((com.stripe.android.payments.paymentlauncher.PaymentResult) obj);
                return;
        }
    }

    public a_2(View b) {
        this.a = 0;
        this.b = b;
    }

    public a_2(LoginFragment b) {
        this.a = 2;
        this.b = b;
    }

    public a_2(ClientHealthMetricsStore b) {
        this.a = 3;
        this.b = b;
    }

    public a_2(TaskCompletionSource b) {
        this.a = 4;
        this.b = b;
    }

    public a_2(CampaignCacheClient b) {
        this.a = 5;
        this.b = b;
    }

    public a_2(ProxyAnalyticsConnector b) {
        this.a = 7;
        this.b = b;
    }

    public a_2(ProgrammaticContextualTriggerFlowableModule b) {
        this.a = 8;
        this.b = b;
    }

    public a_2(MessageAndCallsActivity b) {
        this.a = 11;
        this.b = b;
    }

    public a_2(GooglePayLauncher.ResultCallback b) {
        this.a = 12;
        this.b = b;
    }

    public a_2(PaymentLauncher.PaymentResultCallback b) {
        this.a = 13;
        this.b = b;
    }

    public a_2(PaymentSheetViewModel b) {
        this.a = 14;
        this.b = b;
    }

    public a_2(DefaultFlowController b) {
        this.a = 15;
        this.b = b;
    }

    public a_2(CallHistoryFragment b) {
        this.a = 9;
        this.b = b;
    }

    /**
     * The raw List target is used only by onComplete, which passes it along with the downloaded
     * file.
     */
    public a_2(List b) {
        this.a = 1;
        this.b = b;
    }

    public a_2(InAppMessageSource b) {
        this.a = 6;
        this.b = b;
    }

    public a_2(MessagesFragment b) {
        this.a = 10;
        this.b = b;
    }
}
