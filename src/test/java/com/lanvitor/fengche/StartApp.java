/*
 * Starts the app the way a user would. It brings up the local backend, signs the seller in, then
 * builds the launcher activity that the package manager reports for the package and prints each
 * row of its home list. rows and texts are shared with other tests, which use them to turn a
 * screen into comparable strings. The finally block signs out and stops the server even when
 * launching throws.
 */
package com.lanvitor.fengche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.lanvitor.fengche.server.BackendServer;
import com.lanvitor.fengche.signin.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

/** Starts the app (backend replacement, seller, launcher) and prints its home list: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start();
        try {
            SignIn.signIn("seller", "seller-pass");
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher component's class name is loaded and narrowed to Activity so
            // Robolectric can build it with the launch intent itself.
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity home = Robolectric.buildActivity(screen, launcher).setup().get();
            System.out.println("launcher: " + screen.getName());
            for (String row : rows(home)) {
                System.out.println("  " + row);
            }
        } finally {
            SignIn.signOut();
            server.stop();
        }
    }

    /** Each row of a screen's home list, scrolled to: its holder and texts. */
    public static List<String> rows(Activity home) {
        // Expects the RecyclerView to be the first child of the content frame; any other root view
        // makes this cast throw.
        RecyclerView list = (RecyclerView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling the main looper lets position i be laid out and bound
            // before its holder is looked up.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Each row reads as holder class name, colon, then its texts joined by " | ", e.g.
            // "BannerViewHolder: [广告]".
            rows.add(holder.getClass().getSimpleName() + ": " + String.join(" | ", texts(holder.itemView)));
        }
        return rows;
    }

    /** The texts a view shows; an image by its description. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view contributes nothing, and neither does any view beneath it.
        if (!view.isShown()) {
            return texts;
        }
        // Checks run in this order, and only ViewGroups are descended in child order, so a
        // depth-first walk yields texts top to bottom. An empty TextView or an image without a
        // description adds nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
