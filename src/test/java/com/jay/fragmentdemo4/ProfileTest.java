/*
 * Drives the profile screen and its nickname, sex, signature and email editors under Robolectric,
 * with TestServer answering the requests. Each test starts from a reset server and a stored
 * session, then opens the profile. The test taps a row, and open checks that the launched intent
 * carries the value the profile shows. submit types into the editor and taps its button. refused
 * or saved then checks the outcome; saved pauses and resumes the same controller before waiting,
 * so the profile gets a chance to show the new value.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jay.fragmentdemo4.util.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The profile page and its four editors, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Kept as a controller rather than the activity, so saved can pause and resume this same
     * instance.
     */
    private ActivityController<MeInformationActivity> profile;

    @Before
    public void showProfile() {
        // The reset comes first so one-shot answers from an earlier test do not carry over. The
        // session is stored before the activity is built, so it is in place when the screen
        // starts.
        TestServer.reset();
        Session.set(RuntimeEnvironment.getApplication(), "1", "钓鱼老张", "13800000001", "");
        profile = Robolectric.buildActivity(MeInformationActivity.class).setup();
        // The fields fill in later, so the test waits on the name before asserting the rest; these
        // four values are what each editor's intent extra is later compared with.
        TestServer.waitFor(() -> text(R.id.user_name).equals("钓鱼老张"));
        assertEquals("男", text(R.id.user_sex));
        assertEquals("周末就去水库蹲守", text(R.id.user_cont));
        assertEquals("laozhang@example.com", text(R.id.user_email));
    }

    private String text(int id) {
        return ((TextView) profile.get().findViewById(id)).getText().toString();
    }

    /** Taps a row of the profile; the editor it opens gets the shown value. */
    private <T extends Activity> T open(int row, Class<T> editor, String extra, int shown) {
        profile.get().findViewById(row).performClick();
        // The launch is only recorded, not performed, so the editor is built by hand from this
        // same intent below.
        Intent intent = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        // The extra must equal what the matching profile row shows right now, e.g. "男" for
        // user_sex.
        assertEquals(text(shown), intent.getStringExtra(extra));
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    private static void submit(Activity editor, int field, String value, int button) {
        ((EditText) editor.findViewById(field)).setText(value);
        editor.findViewById(button).performClick();
    }

    private static void refused(Activity editor, String toast) {
        // A refusal is seen as this toast becoming the latest one; the editor must then still be
        // open.
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }

    /** The editor closes and the profile shows the new value when it comes to the front again. */
    private void saved(Activity editor, int shown, String value) {
        TestServer.waitFor(editor::isFinishing);
        // Pausing and resuming brings the profile to the front again, which is when it is expected
        // to show the saved value.
        profile.pause().resume();
        TestServer.waitFor(() -> text(shown).equals(value));
    }

    @Test
    public void nicknameTakenByAnotherUserIsRefused() {
        MeInformationNickNameActivity editor = open(R.id.ll_nickname, MeInformationNickNameActivity.class, "user_name", R.id.user_name);
        // 小鱼儿 is a name another user already holds, so the server refuses it.
        submit(editor, R.id.user_name, "小鱼儿", R.id.btn_send1);
        refused(editor, "已存在用户名！");
        // For one request only, the update call answers "null", which the editor reports as 修改失败
        // while staying open. The identical submit after it then gets the normal answer and saves.
        TestServer.once("user/updateuser_name", req -> "null");
        submit(editor, R.id.user_name, "老张爱钓鱼", R.id.btn_send1);
        refused(editor, "修改失败！");
        submit(editor, R.id.user_name, "老张爱钓鱼", R.id.btn_send1);
        saved(editor, R.id.user_name, "老张爱钓鱼");
    }

    @Test
    public void sexIsChanged() {
        MeInformationSexActivity editor = open(R.id.ll_sex, MeInformationSexActivity.class, "user_sex", R.id.user_sex);
        submit(editor, R.id.ed_sex, "女", R.id.btn_send1);
        saved(editor, R.id.user_sex, "女");
    }

    @Test
    public void emptySignatureIsRefused() {
        MeInformationSignatureActivity editor = open(R.id.ll_signature, MeInformationSignatureActivity.class, "user_cont", R.id.user_cont);
        submit(editor, R.id.ed_context, "", R.id.btn_login);
        refused(editor, "请填写签名！");
        submit(editor, R.id.ed_context, "只钓鲫鱼", R.id.btn_login);
        saved(editor, R.id.user_cont, "只钓鲫鱼");
    }

    @Test
    public void malformedEmailIsRefused() {
        MeInformationMailBoxActivity editor = open(R.id.ll_mailbox, MeInformationMailBoxActivity.class, "user_email", R.id.user_email);
        // The email editor's input field carries the user_name id.
        submit(editor, R.id.user_name, "laozhang.example.com", R.id.btn_send1);
        refused(editor, "请输入正确的邮箱");
        submit(editor, R.id.user_name, "zhang@example.org", R.id.btn_send1);
        saved(editor, R.id.user_email, "zhang@example.org");
    }
}
