/*
 * Lazily supplies one of two objects for an AppReviewManager, chosen by kind. Kind 0 gives a Play
 * Core ReviewManager, and any other kind gives the SharedPreferences file named
 * app_review_manager.
 */
package checkin;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import timber.log.Timber;
import timber.log.Timber.Tree;
import com.google.android.play.core.review.ReviewManagerFactory;
import kotlin.text.StringsKt;

public final class AppReviewProvider implements Function0 {
    public final int kind;
    public final AppReviewManager owner;

    public AppReviewProvider(AppReviewManager appReviewManager, int i) {
        this.kind = i;
        this.owner = appReviewManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppReviewManager appReviewManager = this.owner;
                try {
                    Context context = appReviewManager.context;
                    // Prefers the application context and falls back to the stored context when it
                    // is null.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }
                    return ReviewManagerFactory.create(context);
                } catch (Exception e) {
                    // The tag literal is not blank, so the tagged logger branch is the one that
                    // runs.
                    if (StringsKt.isBlank("AppReviewManager")) {
                        Timber.e(e, "Failed to init ReviewManager");
                        return null;
                    } else {
                        Tree logTree = Timber.tag("AppReviewManager");
                        logTree.e(e, "Failed to init ReviewManager");
                        return null;
                    }
                }
            default:
                // Mode 0 is Context.MODE_PRIVATE.
                return this.owner.context.getSharedPreferences("app_review_manager", 0);
        }
    }
}
