/*
 * UI helpers for Android activities: layout direction, the app font, a custom-styled Snackbar,
 * notifications, and measuring the status bar and list views. The three public notifyUser
 * overloads build a channel through getChannel and pass it to one private notifyUser, which
 * registers the channel on Android 8+ and posts the notification. showNotification posts on its
 * own, registering a high-importance channel under the same id. notifExist looks up a broadcast
 * PendingIntent with FLAG_NO_CREATE and the mutability flag from getImmutableFlag. setAppLanguage
 * changes the default locale used by formatting elsewhere.
 */
package ir.fenmetia.visman.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.fenmetia.visman.R;

import java.util.Locale;

public class UIUtils
{

    /**
     * Pins the decor view to left-to-right so that a right-to-left locale does not mirror the
     * layout. Below API 17 there is no layout direction and nothing is done.
     */
    public static void keepActivityLTR(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    public static Typeface getFont(Context context) {
        // ResourcesCompat loads font resources on API levels below 26 as well.
        return ResourcesCompat.getFont(context, R.font.yekanboom);
    }

    public static Typeface getBoldFont(Context context) {
        // Returns the same font resource as getFont, so bold text gets no separate typeface here.
        return ResourcesCompat.getFont(context, R.font.yekanboom);
    }

    public static Snackbar showSnack(Activity activity, final String text, String actionText,
                                     final Runnable action, boolean showCircleProgress, int duration)
    {
        View coordinator = activity.findViewById(R.id.coordinator);
        // Falls back to the window content view when the layout has no coordinator view.
        if(coordinator == null) coordinator = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // duration goes straight to Snackbar.make, so it takes a Snackbar.LENGTH_ constant or a
        // time in milliseconds.
        final Snackbar snackbar = Snackbar.make(coordinator, text, duration);
        if(snackbar == null) return null;
        View snackbarView = snackbar.getView();
        snackbarView.setLayoutParams(snackbarView.getLayoutParams());
        ViewGroup viewgroup = (ViewGroup) snackbarView;
        // Drops Snackbar's own text and action views so that only the inflated
        // snackbar_circle_progress layout shows.
        viewgroup.removeAllViews();
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.md_black_trans1));
        View view = activity.getLayoutInflater().inflate(R.layout.snackbar_circle_progress, null);
        TextView text_snackbar = view.findViewById(R.id.snackbar_text);
        TextView action_snackbar = view.findViewById(R.id.snackbar_action);
        ImageView dismiss_snackbar = view.findViewById(R.id.snackbar_dismiss);
        ProgressBar progress_snackbar = view.findViewById(R.id.snackbar_progress);

        text_snackbar.setText(text);
        // With showCircleProgress, the dismiss button is hidden and the progress circle stays.
        // Without it, the progress is hidden and the button dismisses the snackbar.
        if(showCircleProgress)
            dismiss_snackbar.setVisibility(View.GONE);
        else {
            progress_snackbar.setVisibility(View.GONE);
            dismiss_snackbar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
        }

        // A null actionText hides the action view. A non-null actionText with a null action shows
        // text that does nothing when clicked.
        if(actionText != null)
        {
            action_snackbar.setText(actionText);
            action_snackbar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (action != null)
                        action.run();
                }
            });
        } else
            action_snackbar.setVisibility(View.GONE);
        viewgroup.addView(view);
        snackbar.show();
        // Returns the shown snackbar so the caller can dismiss it, for example when the work
        // behind a progress circle ends.
        return snackbar;
    }

    /**
     * Checks whether a broadcast PendingIntent with the given id already exists.
     * @param context - app context
     * @param notifID - notification ID
     */
    public static boolean notifExist(Context context, int notifID, Class reciverClass)
    {
        Intent intent = new Intent(context,reciverClass);
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_NO_CREATE returns null instead of creating an intent; a match needs the same
        // request code, receiver class, ACTION_VIEW action and mutability, and extras are ignored.
        PendingIntent pi = PendingIntent.getBroadcast(context, notifID, intent, PendingIntent.FLAG_NO_CREATE | getImmutableFlag());
        return pi != null;
    }

    /**
     * Android 12 wants the mutability of each PendingIntent said.
     */
    public static int getImmutableFlag() {
        // Below API 31 the result is 0, so ORing it into PendingIntent flags changes nothing
        // there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
    }


    /**
     * @param ctx - context
     * @param title - res id for notif title
     * @param text - res id for notif text
     * @param id - notif id
     * @param dismiss - false to make the notif ongoing
     */
    public static void notifyUser(Context ctx, int title,
                                  int text, int id, boolean dismiss)
    {
        // title and text are string resource ids resolved through ctx. All three public overloads
        // use the channel id visman-default-channel with the same name.
        NotificationChannel channel = getChannel("visman-default-channel", "Visman notification channel");
        notifyUser(ctx, channel, ctx.getString(title), ctx.getString(text), id, dismiss, null);
    }

    public static void notifyUser(Context ctx, String title, String textStr,
                                  int id, boolean dismiss)
    {
        NotificationChannel channel = getChannel("visman-default-channel", "Visman notification channel");
        notifyUser(ctx, channel, title, textStr, id, dismiss, null);
    }

    public static void notifyUser(Context ctx, String title, String textStr,
                                  int id, boolean dismiss, PendingIntent pendingIntent)
    {
        NotificationChannel channel = getChannel("visman-default-channel", "Visman notification channel");
        notifyUser(ctx, channel, title, textStr, id, dismiss, pendingIntent);
    }

    private static void notifyUser(Context ctx, NotificationChannel channel, String title, String textStr,
                                  int id, boolean dismiss, PendingIntent pendingIntent)
    {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;

        // channel is null below Android 8 (see getChannel) and is only used on this branch.
        // Registering an existing id again reuses that channel instead of adding one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(ctx, channel.getId());
        }
        else
           builder = new NotificationCompat.Builder(ctx);

        builder.setContentTitle(title);
        builder.setContentText(textStr);
        builder.setTicker(textStr);
        // Plays the raw resource notif through an android.resource URI. On Android 8+ the
        // channel's sound setting applies instead of this one.
        builder.setSound(Uri.parse("android.resource://"+ctx.getPackageName()+"/"+R.raw.notif));
        builder.setSmallIcon(R.mipmap.ic_launcher);

        // An ongoing notification cannot be swiped away by the user; it stays until it is
        // cancelled by its id.
        if(!dismiss)
            builder.setOngoing(true);
        if(pendingIntent != null)
            builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // When the same id is posted again, the notification updates without sounding again.
        notification.flags |= NotificationCompat.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(id, notification);
    }

    public static void showNotification(Context context, String title, String msg, PendingIntent pendingIntent, int id) {
        // The builder starts on notify_001, but on Android 8+ it is switched to
        // visman-default-channel. Only pre-8 builders keep it, and there channel ids have no
        // effect.
        String channelId = "notify_001";
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(msg);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.setSummaryText(msg);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        // The collapsed view shows the title with empty text. The message appears through the big
        // text style when expanded, and also as its summary.
        mBuilder.setContentText("");
        // PRIORITY_MAX applies below Android 8; from 8 on, the channel importance decides how the
        // notification is shown.
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Channel human readable title";
            // Uses the same id as notifyUser's channel but a different name and IMPORTANCE_HIGH.
            // Creating an existing channel never raises its importance, so whichever call creates
            // it first fixes the highest importance it can have.
            NotificationChannel channel = new NotificationChannel("visman-default-channel",
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId("visman-default-channel");
        }

        notificationManager.notify(id, mBuilder.build());
    }

    public static NotificationChannel getChannel(String channelId, String channelName)
    {
        NotificationChannel channel = null;
        // Returns null below Android 8, where channels do not exist, so callers must use the
        // result only on 8+.
        if(Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O)
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        return channel;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and the height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Sets the list's width to its widest row plus 20 px, building and measuring every row once
     * through the adapter. The list must already have layout params. An adapter with no items
     * gives a width of 20.
     */
    public static void setListViewWidthBasedOnChildren(ListView listView)
    {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) return;

        int maxWidth = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED on both axes, so each row reports its natural width
            // with no parent limit.
            view.measure(0, 0);

            int itemWidth = view.getMeasuredWidth();

            if (itemWidth > maxWidth)
            {
                maxWidth = itemWidth;
            }
        }


        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = (maxWidth+20);
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    public static void setAppLanguage(Context context, String lang) {
        Locale locale = new Locale(lang);
        // The default locale also changes later String.format and SimpleDateFormat output. Views
        // already inflated keep their text until they are recreated.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    public static String getAppVersion() {
        // Returns a fixed label that is not read from the installed package, so it changes only
        // when this string is edited.
        return "Version : 3.5.3.1";
    }
}
