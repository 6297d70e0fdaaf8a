/*
 * Shows the app's version and offers buttons that open outside web pages, pairing the screen with
 * an AboutPresenterImpl it builds itself. Its view fields are filled by AboutActivity_ViewBinding,
 * whose click listeners call the on...Click methods, and the back button simply closes the screen.
 */
package ir.fenmetia.visman.app.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.MainMenuItem;
import ir.fenmetia.visman.skeleton.view.ViewActivity;
import ir.fenmetia.visman.utils.UIUtils;

public class AboutActivity extends ViewActivity<AboutPresenterImpl> implements AboutView {

    TextView tviVersion;
    MainMenuItem websiteBT;
    MainMenuItem instagramBT;
    MainMenuItem telegramBT;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tviVersion has to be assigned by the time super.onCreate returns, since nothing in this
        // class sets it.
        tviVersion.setText(UIUtils.getAppVersion());
    }

    @Override public void showInformation() {}

    @Override public AboutPresenterImpl constructPresenter() {
        return new AboutPresenterImpl(this);
    }

    public void onBackClick() {
        finish();
    }

    public void onWebsiteClick() {
        // ACTION_VIEW with an http Uri hands the address to whichever installed app handles web
        // links; if none does, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example")));
    }

    public void onInstagramClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/companyaccount")));
    }

    public void onTelegramClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.telegram.com/companyaccount")));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_about;
    }
}
