/*
 * Runs the card-scanning flow end to end under Robolectric, from the hub's Scan tab through the
 * camera reader, the crop screen and the profile form to the saved card. A scan starts
 * CameraReaderActivity for a result; the test builds it from that intent, sets the lines the
 * recognizer will read, advances the main looper past the reader's wait so it asks the camera app
 * for a photo, writes a plain JPEG where the camera intent points, confirms the crop screen and
 * hands each result back up the chain. MainActivity, kept in the shared `main`, finally shows
 * ScanProfileFragment. Saves are checked through the toast, the started vCard viewer intent and
 * the server's cards and cardImages rows. The recognizer's lines are a static field, so each test
 * sets them before every screen that reads.
 */
package card_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caltetec.CropImageActivity;
import com.caltetec.ImagePickerActivity;
import com.caltetec.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import device.StandInTextRecognizer;

/** Scanning a card: drawer Scan card → tab Scan → camera with text recognition → crop → the profile → save. */
public class ScanCardTest extends CardScreens {

    /**
     * A full card as the recognizer reads it, one line per entry; the phone lines carry "Tel:" and
     * "Mob:" prefixes, which the tests expect the profile to drop.
     */
    private static final List<String> CARD = Arrays.asList("Asha Verma", "Purchase Manager", "Sharma Kitchens",
            "Tel: 2345 6789", "Mob: 981-005-5555", "asha.verma@sharmakitchens.com", "www.sharmakitchens.com",
            "12 Ring Road, Lajpat Nagar, New Delhi 110024");

    /** logs in and opens the Scan tab of the business-card hub as the program does */
    private CardScanFragment scanTab() {
        // Logging in only once lets one test scan more than once in the same MainActivity.
        if (main == null) main = login("E1001", "pass1001");
        BusinessCard hub = (BusinessCard) open(main, R.id.ll_scan_card);
        waitFor(() -> hub.getChildFragmentManager().getFragments().size() >= 2);
        // The hub's first child fragment is taken as the Scan tab.
        return (CardScanFragment) hub.getChildFragmentManager().getFragments().get(0);
    }

    /** taps Scan and the side option; returns the camera screen it asks for */
    private ShadowActivity.IntentForResult startScan(CardScanFragment tab, int option) {
        click(tab.getView(), R.id.scan);
        // The Scan button opens a dialog with single-side and both-side options; the option
        // clicked decides the mode the camera screen is started in.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // The returned request is the one delivered back to MainActivity at the end of the scan.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** the camera screen opens with the card in front of it */
    private static CameraReaderActivity camera(ShadowActivity.IntentForResult request, List<String> lines) {
        // Set before the activity is built, so the first read of the preview already gets these
        // lines.
        StandInTextRecognizer.card = lines;
        return Robolectric.buildActivity(CameraReaderActivity.class, request.intent).setup().get();
    }

    /** the recognizer has read the card from the preview; after its wait the photo is taken and cropped */
    private static void showCard(CameraReaderActivity reader, Color paper) throws Exception {
        // Ten seconds of main-looper time is enough to pass the reader's wait, after which it asks
        // the camera app for a photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        takePhoto(reader, paper);
    }

    /** the camera app writes its photo where asked; the crop screen, framing all of it, is confirmed */
    static void takePhoto(Activity a, Color paper) throws Exception {
        confirm(a, photo(a, paper));
    }

    /** the camera app writes a 320 x 200 photo where asked; returns the crop screen that then opens on it */
    static CropImageActivity photo(Activity a, Color paper) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The photo must be requested from the camera app, not taken inside the reader.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app is handed the app's own file through its provider, not a path in shared storage
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content URI is checked; a file URI would point the camera app at a path outside the
        // app.
        assertEquals("content", output.getScheme());
        // A single plain colour is drawn so later checks can tell the front picture from the back
        // by colour alone.
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(paper);
        g.fillRect(0, 0, 320, 200);
        // The file is written in the app's Pictures folder under the URI's last path segment, the
        // file the provider is expected to expose behind that URI.
        ImageIO.write(image, "jpg", new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // The result intent is empty because the photo's location was already given in
        // EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is built from the intent it was started with, so it opens on the photo
        // just written.
        return Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
    }

    /** taps Crop and hands the crop screen's result back */
    static void confirm(Activity a, CropImageActivity cropper) {
        cropper.findViewById(R.id.crop).performClick();
        // Tapping Crop must finish the crop screen; its result code and intent are then passed
        // back as if it had returned.
        assertTrue(cropper.isFinishing());
        shadowOf(a).receiveResult(cropper.getIntent(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** hands an activity's result back to MainActivity, whose fragment that started it takes it */
    private void deliver(ShadowActivity.IntentForResult request, Activity from) {
        // MainActivity routes the result to the fragment that started the request, which is why it
        // is delivered through `main` and not the fragment.
        shadowOf(main).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // A short idle lets the fragment handle the result and switch screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** scans one side of a card from the Scan tab; returns the profile screen it opens */
    private ScanProfileFragment scanSingle(List<String> lines) throws Exception {
        return scan(startScan(scanTab(), R.id.btn_single), lines);
    }

    private ScanProfileFragment scan(ShadowActivity.IntentForResult request, List<String> lines) throws Exception {
        CameraReaderActivity reader = camera(request, lines);
        showCard(reader, Color.WHITE);
        // The single-image button finishes the reader with the collected images and text as its
        // result.
        click(reader.findViewById(android.R.id.content), R.id.singleImageFAB);
        assertTrue(reader.isFinishing());
        // Remembering the current fragment makes the wait below need a new profile screen, not one
        // left by an earlier scan in the same test.
        Fragment before = shown(main);
        deliver(request, reader);
        waitFor(() -> shown(main) instanceof ScanProfileFragment && shown(main) != before);
        return (ScanProfileFragment) shown(main);
    }

    private static String field(Fragment f, int id) {
        return ((EditText) f.getView().findViewById(id)).getText().toString();
    }

    /** opens a field's candidates and ticks these of them */
    private static void choose(Fragment f, int button, String... picks) {
        click(f.getView(), button);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        for (String pick : picks)
            for (int i = 0; i < list.getCount(); i++)
                if (list.getItemAtPosition(i).toString().equals(pick)) {
                    list.performItemClick(null, i, i);
                    break;
                }
        // The positive button writes the ticked candidates into the field.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest toast once it appears and no progress dialog is up, so it serves both for
     * checks refused at once and for saves that wait on the server.
     */
    private static String save(Fragment f) {
        ShadowToast.reset();
        click(f.getView(), R.id.save_button);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return ShadowToast.getTextOfLatestToast();
    }

    private byte[] picture(String file) {
        // The card row stores only an image's file name; the picture itself is a Base64 string in
        // the cardImages row with that name.
        return Base64.getDecoder().decode(s(server.db.first("cardImages", i -> s(i, "File").equals(file)), "Data"));
    }

    @Test
    public void scansACardAndSavesIt() throws Exception {
        ScanProfileFragment profile = scanSingle(CARD);
        // what the recognizer read fills the fields; the address is picked from its candidates
        assertEquals("Asha Verma", field(profile, R.id.input_name));
        assertEquals("Purchase Manager", field(profile, R.id.input_job_title));
        assertEquals("981-005-5555", field(profile, R.id.input_mobile));
        assertEquals("asha.verma@sharmakitchens.com", field(profile, R.id.input_email));
        assertEquals("www.sharmakitchens.com", field(profile, R.id.input_website));
        // Company, telephone and address are not filled directly but picked from candidates; "2345
        // 6789" is the telephone line without its "Tel:" prefix.
        choose(profile, R.id.company_candidates_button, "Sharma Kitchens");
        choose(profile, R.id.telephone_candidates_button, "2345 6789");
        choose(profile, R.id.address_candidates_button, "12 Ring Road, Lajpat Nagar, New Delhi 110024");
        assertEquals("Sharma Kitchens", field(profile, R.id.input_company));
        assertEquals("2345 6789", field(profile, R.id.input_telephone));
        // A one-sided scan hides the second picture.
        assertEquals(View.GONE, profile.getView().findViewById(R.id.image2).getVisibility());

        assertEquals("Data Save Successfully", save(profile));
        // After a successful save the card is opened as a vCard in a viewer app.
        Intent vcard = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vcard.getAction());
        assertEquals("text/x-vcard", vcard.getType());
        // the viewer app may read the card's file through the app's provider
        assertEquals("content", vcard.getData().getScheme());
        // Without the read grant the viewer could not open the content URI.
        assertTrue((vcard.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The vCard is read from the root of the app's external files folder, named by the URI's
        // last path segment.
        String vcf = new String(Files.readAllBytes(new File(main.getExternalFilesDir(null), vcard.getData().getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
        // vCard lines end in CR LF, so the expected text includes them.
        assertTrue(vcf, vcf.contains("FN:Asha Verma\r\nORG:Sharma Kitchens\r\nTITLE:Purchase Manager\r\n"));
        assertTrue(vcf, vcf.contains("TEL;TYPE=HOME,VOICE:981-005-5555\r\nADR;TYPE=WORK:;;12 Ring Road, Lajpat Nagar, New Delhi 110024\r\n"));
        assertTrue(shown(main) instanceof BusinessCard);

        JsonObject card = server.db.first("cards", c -> s(c, "Name").equals("Asha Verma"));
        assertEquals("E1001", s(card, "Uid"));
        assertEquals("Sharma Kitchens", s(card, "Company"));
        assertEquals("Purchase Manager", s(card, "Designation"));
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi 110024", s(card, "Address"));
        assertEquals("981-005-5555", s(card, "MobileNumber"));
        // A one-sided card is stored with no back image.
        assertEquals("", s(card, "BackImage"));
        // Only that the front picture decodes as an image is checked; its content is checked in
        // the colour tests.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(picture(s(card, "FrontImage")))));
    }

    @Test
    public void keepsThePartOfThePhotoTheUserFrames() throws Exception {
        ShadowActivity.IntentForResult request = startScan(scanTab(), R.id.btn_single);
        StandInTextRecognizer.card = CARD;
        ActivityController<CameraReaderActivity> screen = Robolectric.buildActivity(CameraReaderActivity.class, request.intent).setup();
        // the screen goes off before the photo's wait ends: once back, the photo is taken after the wait
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Once back, another full wait lets the photo be asked for.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the app is ended while the camera app is in front: the photo comes back to the screen made anew
        screen.pause().stop();
        // Recreating while the camera app is in front checks that the new screen still takes the
        // camera's result.
        CameraReaderActivity reader = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageActivity cropper = photo(reader, Color.WHITE);
        // the photo fills the view's width or height, centred; its frame's top left corner is dragged 80 and 50 pixels in
        View frame = cropper.findViewById(R.id.crop_view);
        // The photo is fitted inside the view and centred; e.g. a 640 x 480 view gives scale
        // min(2, 2.4) = 2, x = 0 and y = (480 - 400) / 2 = 40.
        float scale = Math.min(frame.getWidth() / 320f, frame.getHeight() / 200f);
        float x = (frame.getWidth() - 320 * scale) / 2, y = (frame.getHeight() - 200 * scale) / 2;
        // Pressing at the photo's top left corner and moving 80 and 50 photo pixels, scaled to the
        // view, drags that corner of the frame in.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x + 80 * scale, y + 50 * scale, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 80 * scale, y + 50 * scale, 0));
        confirm(reader, cropper);
        click(reader.findViewById(android.R.id.content), R.id.singleImageFAB);
        deliver(request, reader);
        waitFor(() -> shown(main) instanceof ScanProfileFragment);
        assertEquals("Data Save Successfully", save(shown(main)));
        JsonObject card = server.db.first("cards", c -> s(c, "Name").equals("Asha Verma"));
        BufferedImage kept = ImageIO.read(new ByteArrayInputStream(picture(s(card, "FrontImage"))));
        // The kept picture is what remains of the 320 x 200 photo: 320 - 80 = 240 wide and 200 -
        // 50 = 150 high.
        assertEquals(240, kept.getWidth());
        assertEquals(150, kept.getHeight());
    }

    @Test
    public void bothSidesKeepFrontAndBack() throws Exception {
        ShadowActivity.IntentForResult request = startScan(scanTab(), R.id.btn_both);
        CameraReaderActivity reader = camera(request, CARD);
        showCard(reader, Color.WHITE);
        // after the front, the back side is asked for
        Dialog backSide = ShadowDialog.getLatestDialog();
        assertTrue(backSide.isShowing());
        click(reader.findViewById(android.R.id.content), R.id.doubleImageFAB);
        // Finishing a two-sided scan before the back is taken is refused with a toast.
        assertEquals("Please Click Back Side Image", ShadowToast.getTextOfLatestToast());
        // The back's lines are set before Yes, so the back side's read gets them and not the
        // front's.
        StandInTextRecognizer.card = Arrays.asList("Sharma Kitchens", "Modular kitchens and wardrobes");
        backSide.findViewById(R.id.btn_yes).performClick();
        // A blue back tells it apart from the white front in the saved pictures.
        showCard(reader, Color.BLUE);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.doubleImageLayout).getVisibility());
        click(reader.findViewById(android.R.id.content), R.id.doubleImageFAB);
        // A two-sided scan returns "Other" as its text extra, as opposed to "SINGLE" for one side.
        assertEquals("Other", shadowOf(reader).getResultIntent().getStringExtra("Text"));
        deliver(request, reader);
        waitFor(() -> shown(main) instanceof ScanProfileFragment);
        ScanProfileFragment profile = (ScanProfileFragment) shown(main);
        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.image2).getVisibility());
        assertEquals("Data Save Successfully", save(profile));
        JsonObject card = server.db.first("cards", c -> s(c, "Name").equals("Asha Verma"));
        assertEquals(new Color(255, 255, 255), colour(picture(s(card, "FrontImage"))));
        assertEquals(new Color(0, 0, 255), colour(picture(s(card, "BackImage"))));

        // declining the back side keeps the front as a one-sided card
        CameraReaderActivity again = camera(request, CARD);
        showCard(again, Color.WHITE);
        // Declining the back side leaves the reader in single-side mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        click(again.findViewById(android.R.id.content), R.id.singleImageFAB);
        assertEquals("SINGLE", shadowOf(again).getResultIntent().getStringExtra("Text"));
        assertEquals(1, shadowOf(again).getResultIntent().getStringArrayListExtra("images").size());
    }

    /** the colour in the middle of a picture, rounded to what JPEG keeps of a plain colour */
    private static Color colour(byte[] jpeg) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        Color c = new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        return new Color(Math.round(c.getRed() / 255f) * 255, Math.round(c.getGreen() / 255f) * 255, Math.round(c.getBlue() / 255f) * 255);
    }

    @Test
    public void anUnreadCardCanBeScannedAgain() throws Exception {
        // No lines read means the recognizer found nothing, and the profile opens with a
        // read-failure dialog over it.
        ScanProfileFragment profile = scanSingle(Arrays.asList());
        AlertDialog readFail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(readFail.isShowing());
        assertEquals("", field(profile, R.id.input_name));
        // The neutral button asks for a new scan instead of leaving the form.
        readFail.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The new scan is started in the same single-side mode.
        assertEquals(CardScanFragment.Single, request.intent.getStringExtra("data"));
        // The new scan must not end MainActivity, since its result comes back to it.
        assertFalse(main.isFinishing());
        // The new request goes through the whole camera and crop path again, now with a readable
        // card.
        ScanProfileFragment second = scan(request, CARD);
        assertEquals("Asha Verma", field(second, R.id.input_name));
        assertEquals("Purchase Manager", field(second, R.id.input_job_title));
    }

    @Test
    public void shortCardsFillWhatTheyHave() throws Exception {
        // an e-mail and a mobile only: the company comes from the e-mail's host
        ScanProfileFragment profile = scanSingle(Arrays.asList("asha.verma@sharmakitchens.com", "Mob: 981-005-5555"));
        // A partly read card is not treated as unread, so no read-failure dialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Sharmakitchens", field(profile, R.id.input_company));
        assertEquals("asha.verma@sharmakitchens.com", field(profile, R.id.input_email));
        assertEquals("981-005-5555", field(profile, R.id.input_mobile));
        // one other line: it is the name, and no job title is guessed
        ScanProfileFragment second = scanSingle(Arrays.asList("Asha Verma", "asha.verma@sharmakitchens.com", "Tel: 2345 6789"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Asha Verma", field(second, R.id.input_name));
        assertEquals("", field(second, R.id.input_job_title));
        assertEquals("2345 6789", field(second, R.id.input_telephone));
    }

    @Test
    public void savingChecksTheFieldsAndReportsARefusal() throws Exception {
        ScanProfileFragment profile = scanSingle(CARD);
        // Each case is a field, the value typed into it and the toast the save must show.
        Object[][] cases = {{R.id.input_mobile, "", "Mobile Number Required"}, {R.id.input_mobile, "98100", "Enter Valid Mobile Number"},
                {R.id.input_name, "", "Name Required"}, {R.id.input_job_title, "", "Job Title Required"},
                {R.id.input_company, "", "Company Name Required"}, {R.id.input_telephone, "", "TelePhone Number Required"},
                {R.id.input_email, "", "Email Required"}, {R.id.input_email, "asha.verma@", "Enter valid email"},
                {R.id.input_website, "", "Website Required"}};
        for (Object[] c : cases) {
            EditText input = profile.getView().findViewById((Integer) c[0]);
            String kept = input.getText().toString();
            // Only the field of the case is changed and it is restored after, so each refusal
            // comes from that field alone.
            input.setText((String) c[1]);
            ShadowToast.reset();
            click(profile.getView(), R.id.save_button);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            input.setText(kept);
        }
        // Refused saves leave the profile on screen.
        assertTrue(shown(main) == profile);
        // the server refuses the card (the password changed since login): not reported as saved
        cmn.setPrefsData(app, "EmpPass", "changed");
        assertEquals("No Internet Connection! Please try again later.", save(profile));
        // After the refusal no card with this name is on the server.
        assertNull(server.db.first("cards", c -> s(c, "Name").equals("Asha Verma")));
    }

    @Test
    public void theFrontPictureCanBeTakenAgain() throws Exception {
        ScanProfileFragment profile = scanSingle(CARD);
        // Tapping the front picture starts the image picker, which asks the camera app for a new
        // photo.
        click(profile.getView(), R.id.image1);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup();
        // made anew while the camera app is in front, the picker asks no second photo and takes the first
        ShadowActivity.IntentForResult camera = shadowOf(main).peekNextStartedActivityForResult();
        picker.recreate();
        // The same request is still the next one, so the recreated picker started no second camera
        // request.
        assertSame(camera, shadowOf(main).peekNextStartedActivityForResult());
        // The red photo is handed to the recreated picker, which must take it and finish.
        takePhoto(picker.get(), Color.RED);
        assertTrue(picker.get().isFinishing());
        deliver(request, picker.get());
        assertEquals("Data Save Successfully", save(profile));
        JsonObject card = server.db.first("cards", c -> s(c, "Name").equals("Asha Verma"));
        // The saved front picture is the retaken red one, not the white photo from the scan.
        assertEquals(new Color(255, 0, 0), colour(picture(s(card, "FrontImage"))));
    }
}
