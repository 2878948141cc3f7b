/*
 * Drives the procurement form in FragmentActivity through Robolectric: typing fields, tapping
 * submit, choosing rows in search dialogs and picking images through Pix, then checking toasts and
 * the multipart requests the test server records. openForm must run first; fillValidEntry then
 * fills every required field and waits until two picked images are compressed. Each test varies
 * the result from there: validation order and amount, an image deleted mid-compression, an
 * exemption with its proof image, the online billing round trip, and filling the form from a
 * search by mobile number. Because compression runs in the background, awaitField polls a private
 * fragment field before submitting.
 */
package com.cytavan.hpamb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavan.hpamb.activities.FragmentActivity;
import com.cytavan.hpamb.server.StandInServer;
import com.fxn.pix.Pix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class VehicleEntryFragmentTest extends AppTestBase {

    /**
     * Both are set by openForm; form is the fragment's root view, through which every field is
     * found.
     */
    private FragmentActivity activity;
    private View form;

    private void openForm() {
        signIn("collector", "collect@123");
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("fragment_type", "procurement");
        activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        form = activity.currentFragment.getView();
    }

    private void submitExpecting(String message) {
        form.findViewById(R.id.button_submit).performClick();
        // Reads the newest toast, so each call checks the message the failed validation just
        // showed.
        assertEquals(message, latestToast());
    }

    private String amount() {
        return text(form, R.id.total_amount);
    }

    /** Taps an option in the search dialog the view opens. */
    private void choose(int viewId, int position) {
        form.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With nothing typed in the search box, the clicked row indexes the dialog's full item
        // list; the app's listener must then close the dialog.
        find(dialog.getWindow().getDecorView(), ListView.class).performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
    }

    /**
     * Goes up 1000 ms per file, so of truck.png (+1000) and boxes.png (+2000) boxes is newer, and
     * the picker, which sorts newest first, returns it first.
     */
    private long taken = 1_700_000_000_000L;

    /** Picture files in the folder the picker options name, each newer than the last. */
    private void putPictures(String... names) throws Exception {
        // Must match the path the fragment puts in the picker options, since the picker lists
        // files there.
        File folder = new File(Environment.getExternalStorageDirectory(), "pix/images");
        folder.mkdirs();
        for (String name : names) {
            File picture = new File(folder, name);
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
            picture.setLastModified(taken += 1000);
        }
    }

    /** Runs the picker stand-in the tap started and hands its answer back, as the system does. */
    private void pick(int viewId) {
        form.findViewById(viewId).performClick();
        // The recorded request gives the intent to build the picker with, and its request code
        // goes back through receiveResult for the fragment to match.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(Pix.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits for the fragment's background compression to hand its file over. */
    private void awaitField(String name, Predicate<Object> done) {
        await(() -> {
            try {
                // The field is private, so it is read by reflection; renaming it in the fragment
                // ends the wait with an AssertionError.
                Field field = activity.currentFragment.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return done.test(field.get(activity.currentFragment));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private void fillValidEntry() throws Exception {
        type(form, R.id.edit_vehicle_number, "HP-63-4321");
        type(form, R.id.edit_phone, "9816012345");
        type(form, R.id.edit_name, "Ram Lal");
        type(form, R.id.edit_from_destination, "Theog");
        type(form, R.id.edit_to_destination, "Parwanoo Mandi");
        type(form, R.id.edit_boxes, "7");
        putPictures("truck.png", "boxes.png");
        pick(R.id.other_image_layout);
        awaitField("imageFiles", files -> ((Collection<?>) files).size() == 2);
    }

    private StandInServer.Request lastRequest(String endpoint) {
        // Keeps the last match, or null when the endpoint was never called, which the billing test
        // polls for.
        StandInServer.Request found = null;
        for (StandInServer.Request request : server.requests) {
            if (request.path.endsWith("/" + endpoint)) {
                found = request;
            }
        }
        return found;
    }

    @Test
    public void cashEntryIsCheckedInOrderAndReachesTheServer() throws Exception {
        openForm();
        // Each submit stops at the first empty or invalid field, so this sequence pins the order:
        // vehicle, phone, phone length, email, origin, destination, boxes, images.
        submitExpecting("Please Enter Vehicle No.");
        type(form, R.id.edit_vehicle_number, "HP-63-4321");
        submitExpecting("Please Enter Registered No.");
        type(form, R.id.edit_phone, "98160");
        submitExpecting("Please Enter Valid Mobile No.");
        type(form, R.id.edit_phone, "9816012345");
        type(form, R.id.edit_email, "farmer@");
        submitExpecting("Please Enter Valid Email Id.");
        type(form, R.id.edit_email, "farmer@example.com");
        submitExpecting("Please Enter From Destination");
        type(form, R.id.edit_from_destination, "Theog");
        submitExpecting("Please Enter To Destination");
        type(form, R.id.edit_to_destination, "Parwanoo Mandi");
        submitExpecting("Please Enter No. of boxes");
        type(form, R.id.edit_boxes, "12");
        // The amount is 3 per box: 12 boxes give 36, and the 7 that fillValidEntry types give 21.
        assertEquals("36", amount());
        submitExpecting("Please Select Image!");

        fillValidEntry();
        assertEquals("21", amount());
        RecyclerView images = form.findViewById(R.id.image_recycler_view);
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(2, images.getAdapter().getItemCount());
        choose(R.id.payment_mode, 0);
        assertEquals("Cash", text(form, R.id.payment_mode));
        form.findViewById(R.id.button_submit).performClick();
        await(activity::isFinishing);

        assertEquals("Vehicle details saved", latestToast());
        StandInServer.Request sent = lastRequest("add_new_vehicle_details");
        // Both images go under the repeated part image_name[]; without an exemption no proof_img
        // part is sent.
        assertEquals(2, sent.files.get("image_name[]").size());
        assertFalse(sent.files.containsKey("proof_img"));
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("vehicle_number", "HP-63-4321");
        expected.put("phone", "9816012345");
        expected.put("email", "farmer@example.com");
        expected.put("from_destination", "Theog");
        expected.put("to_destination", "Parwanoo Mandi");
        expected.put("total_box", "7");
        expected.put("total_amount", "21");
        expected.put("payment_mode", "Cash");
        expected.put("name", "Ram Lal");
        expected.put("collection_incharge_id", "11");
        for (Map.Entry<String, String> part : expected.entrySet()) {
            assertEquals(part.getKey(), part.getValue(), sent.fields.get(part.getKey()));
        }
        assertEquals(1, server.entries.size());
    }

    @Test
    public void anImageRemovedBeforeItsCompressionEndsIsNotSent() throws Exception {
        openForm();
        fillValidEntry();
        putPictures("crates.png");
        // A large photo, whose copy and compression take longer than a small one's.
        try (RandomAccessFile photo = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "pix/images/crates.png"), "rw")) {
            // The file grows to 16,777,216 bytes with its PNG data still at the start.
            photo.setLength(16 << 20);
        }
        pick(R.id.other_image_layout);
        // The two newest are picked again: crates and boxes; crates goes before it is compressed.
        laidOut((RecyclerView) form.findViewById(R.id.image_recycler_view)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        // Positions 0 and 1 hold truck and boxes, and the new picks follow newest first, so
        // position 2 is crates; deleting it leaves truck, boxes and boxes, hence three files.
        awaitField("imageFiles", files -> ((Collection<?>) files).size() == 3);
        form.findViewById(R.id.button_submit).performClick();
        await(activity::isFinishing);

        assertEquals(3, lastRequest("add_new_vehicle_details").files.get("image_name[]").size());
        assertFalse(lastRequest("add_new_vehicle_details").files.get("image_name[]").toString().contains("crates"));
    }

    @Test
    public void anExemptionMakesTheAmountZeroAndSendsTheProofImage() throws Exception {
        openForm();
        fillValidEntry();
        // Row 5, Udyaan Card, is an exemption: the amount drops to 0 and the proof image picker
        // appears, which must be used before saving.
        choose(R.id.proof_type, 5);
        assertEquals("Udyaan Card", text(form, R.id.proof_type));
        assertEquals("0", amount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.exemption_label).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_layout).getVisibility());
        submitExpecting("Please Select Proof Image!");
        putPictures("passbook.png");
        pick(R.id.image_layout);
        assertEquals(View.VISIBLE, form.findViewById(R.id.proof_image).getVisibility());
        awaitField("proofFile", file -> file != null);
        form.findViewById(R.id.button_submit).performClick();
        await(activity::isFinishing);

        StandInServer.Request sent = lastRequest("add_new_vehicle_details");
        // The picked passbook.png is sent under proof_img as passbook.jpg.
        assertEquals(java.util.List.of("passbook.jpg"), sent.files.get("proof_img"));
        assertEquals("Udyaan Card", sent.fields.get("exemption_name"));
        assertEquals("0", sent.fields.get("total_amount"));
    }

    @Test
    public void onlinePaymentWaitsForThePaidBillBeforeSubmitting() throws Exception {
        openForm();
        fillValidEntry();
        choose(R.id.proof_type, 5);
        // Row 1 is the online option, refused with the exemption's zero amount; going back to
        // proof row 0 restores 21.
        choose(R.id.payment_mode, 1);
        submitExpecting("Payment mode can only be Cash with 0 amount.");
        choose(R.id.proof_type, 0);
        assertEquals("21", amount());

        form.findViewById(R.id.button_submit).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        await(() -> lastRequest("UploadBilledTransaction") != null);
        StandInServer.Request bill = lastRequest("UploadBilledTransaction");
        // Amount is the form's 21 times 100, and UserID is the signed-in user name.
        assertEquals("2100", bill.fields.get("Amount"));
        assertEquals("collector", bill.fields.get("UserID"));

        status.findViewById(R.id.get_status).performClick();
        awaitToast("Transaction uploaded, not paid yet");
        assertTrue(status.isShowing());
        status.findViewById(R.id.cancel).performClick();
        await(() -> !status.isShowing());
        // Cancel must name the reference the status query used, that of the first bill.
        assertEquals(lastRequest("GetCloudBasedTxnStatus").fields.get("PlutusTransactionReferenceID"),
                lastRequest("CancelTransaction").fields.get("PlutusTransactionReferenceID"));

        form.findViewById(R.id.button_submit).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Compared by identity: the second submit must record a new bill request.
        await(() -> lastRequest("UploadBilledTransaction") != bill);
        // Kept so the next wait can tell when the second dialog has made its own status query.
        StandInServer.Request unpaid = lastRequest("GetCloudBasedTxnStatus");
        second.findViewById(R.id.get_status).performClick();
        await(() -> lastRequest("GetCloudBasedTxnStatus") != unpaid);
        String reference = lastRequest("GetCloudBasedTxnStatus").fields.get("PlutusTransactionReferenceID");
        // The server marks the second bill paid, so the next status query reports PAID and the
        // form saves.
        server.markPaid(Integer.parseInt(reference));
        second.findViewById(R.id.get_status).performClick();
        await(activity::isFinishing);
        assertFalse(second.isShowing());

        StandInServer.Request sent = lastRequest("add_new_vehicle_details");
        assertEquals("Online", sent.fields.get("payment_mode"));
        assertEquals(reference, sent.fields.get("plutu_transaction_reference_id"));
        // The entry carries the bill's TransactionNumber as invoice_number and the status reply in
        // transactionData.
        assertEquals(lastRequest("UploadBilledTransaction").fields.get("TransactionNumber"), sent.fields.get("invoice_number"));
        assertTrue(sent.fields.get("transactionData").contains("\"Tag\":\"status\",\"Value\":\"PAID\""));
    }

    @Test
    public void findByMobileFillsTheFormFromAnEarlierEntry() {
        Map<String, Object> earlier = new LinkedHashMap<>();
        earlier.put("id", 7);
        earlier.put("farmer_name", "Sham Lal");
        earlier.put("father_name", "Dev Raj");
        earlier.put("owner_contact", "9816099999");
        earlier.put("vehicle_number", "HP-52-1111");
        earlier.put("id_proof", "voter_id");
        // Placed on the server before the form opens, so only the search can bring it into the
        // form.
        server.entries.add(earlier);
        openForm();
        shadowOf(activity).clickMenuItem(R.id.pos_search);
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.button_search_transaction).performClick();
        assertEquals("Please Enter Mobile No!", latestToast());

        ((android.widget.TextView) search.findViewById(R.id.number_text)).setText("9000000000");
        search.findViewById(R.id.button_search_transaction).performClick();
        awaitToast("No entry found for this mobile no.");
        // A number with no entry leaves the dialog open for another try.
        assertTrue(search.isShowing());

        ((android.widget.TextView) search.findViewById(R.id.number_text)).setText("9816099999");
        search.findViewById(R.id.button_search_transaction).performClick();
        await(() -> !search.isShowing());
        assertEquals("Sham Lal", text(form, R.id.edit_name));
        assertEquals("Dev Raj", text(form, R.id.edit_father_name));
        assertEquals("9816099999", text(form, R.id.edit_phone));
        assertEquals("HP-52-1111", text(form, R.id.edit_vehicle_number));
        assertEquals("Kisaan Credit Card Image", text(form, R.id.proof_type));
    }
}
