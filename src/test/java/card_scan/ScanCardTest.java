package card_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caltetec.CropImageActivity;
import com.caltetec.ImagePickerActivity;
import com.caltetec.R;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

/** Scanning a card: drawer Scan card → tab Scan → camera with text recognition → crop → the profile → save. */
@Config(shadows = StandInTextRecognizer.class)
public class ScanCardTest extends CardScreens {

    private static final List<String> CARD = Arrays.asList("Asha Verma", "Purchase Manager", "Sharma Kitchens",
            "Tel: 2345 6789", "Mob: 981-005-5555", "asha.verma@sharmakitchens.com", "www.sharmakitchens.com",
            "12 Ring Road, Lajpat Nagar, New Delhi 110024");

    /** logs in and opens the Scan tab of the business-card hub as the program does */
    private CardScanFragment scanTab() {
        if (main == null) main = login("E1001", "pass1001");
        BusinessCard hub = (BusinessCard) open(main, R.id.ll_scan_card);
        waitFor(() -> hub.getChildFragmentManager().getFragments().size() >= 2);
        return (CardScanFragment) hub.getChildFragmentManager().getFragments().get(0);
    }

    /** taps Scan and the side option; returns the camera screen it asks for */
    private ShadowActivity.IntentForResult startScan(CardScanFragment tab, int option) {
        click(tab.getView(), R.id.scan);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** the camera shows the card: the recognizer reads it from a frame, then the photo is taken and cropped */
    private static void showCard(CameraReaderActivity reader, List<String> lines, Color paper) throws Exception {
        StandInTextRecognizer.card = lines;
        TextRecognizer recognizer = ReflectionHelpers.getField(reader, "textRecognizer");
        recognizer.receiveFrame(new Frame.Builder().setBitmap(Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        takePhoto(reader, paper);
    }

    /** the camera app writes its photo where asked; the crop screen then runs on it */
    static File takePhoto(Activity a, Color paper) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(paper);
        g.fillRect(0, 0, 320, 200);
        ImageIO.write(image, "jpg", photo);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return photo;
    }

    /** hands an activity's result back to MainActivity, whose fragment that started it takes it */
    private void deliver(ShadowActivity.IntentForResult request, Activity from) {
        try {
            shadowOf(main).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        } catch (IllegalStateException e) {
            // the result is handled; MainActivity then asks Google Play services, absent on this host, for the location
            assertEquals("GoogleApiClient is not connected yet.", e.getMessage());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** scans one side of a card from the Scan tab; returns the profile screen it opens */
    private ScanProfileFragment scanSingle(List<String> lines) throws Exception {
        return scan(startScan(scanTab(), R.id.btn_single), lines);
    }

    private ScanProfileFragment scan(ShadowActivity.IntentForResult request, List<String> lines) throws Exception {
        CameraReaderActivity reader = Robolectric.buildActivity(CameraReaderActivity.class, request.intent).setup().get();
        showCard(reader, lines, Color.WHITE);
        click(reader.findViewById(android.R.id.content), R.id.singleImageFAB);
        assertTrue(reader.isFinishing());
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
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String save(Fragment f) {
        ShadowToast.reset();
        click(f.getView(), R.id.save_button);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return ShadowToast.getTextOfLatestToast();
    }

    private byte[] picture(String file) {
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
        choose(profile, R.id.company_candidates_button, "Sharma Kitchens");
        choose(profile, R.id.telephone_candidates_button, "2345 6789");
        choose(profile, R.id.address_candidates_button, "12 Ring Road, Lajpat Nagar, New Delhi 110024");
        assertEquals("Sharma Kitchens", field(profile, R.id.input_company));
        assertEquals("2345 6789", field(profile, R.id.input_telephone));
        assertEquals(View.GONE, profile.getView().findViewById(R.id.image2).getVisibility());

        assertEquals("Data Save Successfully", save(profile));
        Intent vcard = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vcard.getAction());
        assertEquals("text/x-vcard", vcard.getType());
        String vcf = new String(Files.readAllBytes(new File(vcard.getData().getPath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(vcf, vcf.contains("FN:Asha Verma\r\nORG:Sharma Kitchens\r\nTITLE:Purchase Manager\r\n"));
        assertTrue(shown(main) instanceof BusinessCard);

        JsonObject card = server.db.first("cards", c -> s(c, "Name").equals("Asha Verma"));
        assertEquals("E1001", s(card, "Uid"));
        assertEquals("Sharma Kitchens", s(card, "Company"));
        assertEquals("Purchase Manager", s(card, "Designation"));
        assertEquals("12 Ring Road, Lajpat Nagar, New Delhi 110024", s(card, "Address"));
        assertEquals("981-005-5555", s(card, "MobileNumber"));
        assertEquals("", s(card, "BackImage"));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(picture(s(card, "FrontImage")))));
    }

    @Test
    public void bothSidesKeepFrontAndBack() throws Exception {
        ShadowActivity.IntentForResult request = startScan(scanTab(), R.id.btn_both);
        CameraReaderActivity reader = Robolectric.buildActivity(CameraReaderActivity.class, request.intent).setup().get();
        showCard(reader, CARD, Color.WHITE);
        // after the front, the back side is asked for
        Dialog backSide = ShadowDialog.getLatestDialog();
        assertTrue(backSide.isShowing());
        click(reader.findViewById(android.R.id.content), R.id.doubleImageFAB);
        assertEquals("Please Click Back Side Image", ShadowToast.getTextOfLatestToast());
        backSide.findViewById(R.id.btn_yes).performClick();
        showCard(reader, Arrays.asList("Sharma Kitchens", "Modular kitchens and wardrobes"), Color.BLUE);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.doubleImageLayout).getVisibility());
        click(reader.findViewById(android.R.id.content), R.id.doubleImageFAB);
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
        CameraReaderActivity again = Robolectric.buildActivity(CameraReaderActivity.class, request.intent).setup().get();
        showCard(again, CARD, Color.WHITE);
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
        ScanProfileFragment profile = scanSingle(Arrays.asList());
        AlertDialog readFail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(readFail.isShowing());
        assertEquals("", field(profile, R.id.input_name));
        readFail.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CardScanFragment.Single, request.intent.getStringExtra("data"));
        assertFalse(main.isFinishing());
        ScanProfileFragment second = scan(request, CARD);
        assertEquals("Asha Verma", field(second, R.id.input_name));
        assertEquals("Purchase Manager", field(second, R.id.input_job_title));
    }

    @Test
    public void shortCardsFillWhatTheyHave() throws Exception {
        // an e-mail and a mobile only: the company comes from the e-mail's host
        ScanProfileFragment profile = scanSingle(Arrays.asList("asha.verma@sharmakitchens.com", "Mob: 981-005-5555"));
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
        Object[][] cases = {{R.id.input_mobile, "", "Mobile Number Required"}, {R.id.input_mobile, "98100", "Enter Valid Mobile Number"},
                {R.id.input_name, "", "Name Required"}, {R.id.input_job_title, "", "Job Title Required"},
                {R.id.input_company, "", "Company Name Required"}, {R.id.input_telephone, "", "TelePhone Number Required"},
                {R.id.input_email, "", "Email Required"}, {R.id.input_email, "asha.verma@", "Enter valid email"},
                {R.id.input_website, "", "Website Required"}};
        for (Object[] c : cases) {
            EditText input = profile.getView().findViewById((Integer) c[0]);
            String kept = input.getText().toString();
            input.setText((String) c[1]);
            ShadowToast.reset();
            click(profile.getView(), R.id.save_button);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            input.setText(kept);
        }
        assertTrue(shown(main) == profile);
        // the server refuses the card (the password changed since login): not reported as saved
        cmn.setPrefsData(app, "EmpPass", "changed");
        assertEquals("No Internet Connection! Please try again later.", save(profile));
        assertNull(server.db.first("cards", c -> s(c, "Name").equals("Asha Verma")));
    }

    @Test
    public void theFrontPictureCanBeTakenAgain() throws Exception {
        ScanProfileFragment profile = scanSingle(CARD);
        click(profile.getView(), R.id.image1);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup();
        takePhoto(picker.get(), Color.RED);
        assertTrue(picker.get().isFinishing());
        deliver(request, picker.get());
        assertEquals("Data Save Successfully", save(profile));
        JsonObject card = server.db.first("cards", c -> s(c, "Name").equals("Asha Verma"));
        assertEquals(new Color(255, 0, 0), colour(picture(s(card, "FrontImage"))));
    }
}
