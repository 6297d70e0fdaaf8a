/*
 * Inflates the profile layout in a bare Robolectric activity and checks that its styled items take
 * their title and starting value from layout attributes. It also checks that setting a value
 * formats it: grouped thousands on the pay item, plain digits on the report item, whose unit view
 * is gone when it has no unit.
 */
package ir.fenmetia.visman.custom;

import android.app.Activity;
import android.view.View;

import ir.fenmetia.visman.BackendTest;
import ir.fenmetia.visman.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StyledItemsTest extends BackendTest {

    @Test
    public void profileItemsShowWhatTheirAttributesGive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View profile = activity.getLayoutInflater().inflate(R.layout.activity_my_profile, null);

        MyProfileItem netPay = profile.findViewById(R.id.itemNetPay);
        assertEquals("خالص پرداختی", netPay.getTitle().toString());
        assertEquals("0", netPay.getValue().toString());
        // The seven digits gain a separator every three digits from the right, so 1250000 reads
        // back as 1,250,000.
        netPay.setValue("1250000");
        assertEquals("1,250,000", netPay.getValue().toString());

        // The year is shown without grouping, and a report item without a unit hides it.
        ReportItem date = profile.findViewById(R.id.repDate);
        date.setValue("1402");
        assertEquals("1402", date.getValue().toString());
        assertEquals(View.GONE, date.findViewById(R.id.unit).getVisibility());
        ReportItem name = profile.findViewById(R.id.repNameFamily);
        assertEquals("نام و نام خانوادگی", name.getTitle().toString());
    }
}
