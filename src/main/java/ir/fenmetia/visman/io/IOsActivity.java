/*
 * Lists IO records either for one person over a date range or for a single day, and an intent
 * extra chooses the mode. The accept button asks the presenter for data. The presenter answers
 * through showIOs or failedToLoadIOs, and both move onto the main thread before touching views.
 * Tapping a row opens DetailActivity for a result, and an edited IO sent back is patched into the
 * current adapter.
 */
package ir.fenmetia.visman.io;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.base.BaseActivity;
import ir.fenmetia.visman.base.BasePresenterImpl;
import ir.fenmetia.visman.detail.DetailActivity;
import ir.fenmetia.visman.insert.InsertActivity;
import ir.fenmetia.visman.model.IO;
import ir.fenmetia.visman.model.User;

import java.util.List;

public class IOsActivity extends BaseActivity<IOsPresenterImpl>
        implements IOsView {

    /**
     * Read by isPersonnelIOs; when a caller leaves this extra out, the screen runs in the
     * person-range mode.
     */
    public static final String EXTRA_IO_TYPE = "extra-ios-isDaily";

    private IOsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeStateIcons();
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                // The clicked position is reduced by one before indexing the adapter, so list
                // position 1 shows the adapter's first IO.
                showIODetails(adapter.getIO(position - 1));
            }
        });
        // The add button is made visible only in the person-range mode.
        if(isPersonnelIOs())
            fab.setVisibility(View.VISIBLE);
    }

    public void onAddClick(){
        if(!User.isAdmin())
            showSnack(R.string.base_youCantDoThis);
        else{
            Intent intent = new Intent(this, InsertActivity.class);
            intent.putExtra("extra-ordinal", BasePresenterImpl.Type.IO);
            startActivity(intent);
        }
    }

    @Override
    public IOsPresenterImpl constructPresenter() {
        return new IOsPresenterImpl(this);
    }

    @Override
    protected void onAcceptBtnClick() {
        super.onAcceptBtnClick();
        // When showWaitIfNeeded returns true, no loading indicator is shown and no request is
        // sent.
        if (showWaitIfNeeded())
            return;
        showLoading();
        getPresenter().getIOS();
    }

    @Override
    public boolean isPersonnelIOs() {
        return getIntent().getBooleanExtra(EXTRA_IO_TYPE, true);
    }

    @Override
    public void showIOs(final List<IO> ios) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A new adapter is built for every result, so any earlier search filter is
                // dropped.
                adapter = new IOsAdapter(IOsActivity.this, ios);
                setAdapter(adapter);
                // An empty result keeps the picker open and shows a notice; otherwise the picker
                // closes.
                if(ios.isEmpty())
                    showSnack(getString(R.string.io_noIOInPeriod));
                else
                    closePicker();
            }
        });
    }

    @Override
    public void failedToLoadIOs(final int messageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showMessage(messageId);
            }
        });
    }

    @Override
    public void showIODetails(final IO io) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(IOsActivity.this,
                        DetailActivity.class);
                intent.putExtra("extra-data", io);
                intent.putExtra("show-update", true);
                // Request code 1 is matched in onActivityResult to pick up the edited IO.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter check covers a result arriving before any list was loaded.
        if (resultCode == RESULT_OK && requestCode == 1
                && adapter != null) {
            IO io = data.getParcelableExtra("extra-update");
            adapter.onIOUpdate(io);
        }
    }
}
