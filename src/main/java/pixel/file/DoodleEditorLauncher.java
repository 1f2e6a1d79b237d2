/*
 * Routes requests to open pixel documents to the right editor or share screen. launchDoodleEditor
 * offers to reopen a remembered draft for a doodle, using the id-to-draft map that putDraftName
 * fills, and otherwise starts a new doodle. openElroTra and openShareEditor read a file's magic
 * number and launch only for the two recognised formats. PixelFileReader.runTask also submits to
 * the static executor.
 */
package pixel.file;

import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.gallaza.gallery.activities.MImageShareActivity;
import com.gallaza.gallery.activities.MPixelEditActivity;
import com.gallaza.service.R;
import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.jsondata.DoodleArtInfo;

import app.gallery.GalleryFiles;
import app.util.FileUtils;

import dialog.DialogHelper;

import app.util.LogUtils;

import menu.SelectDialog;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * 涂鸦绘画启动器
 */
public class DoodleEditorLauncher {

    /**
     * Single-threaded, so tasks run one at a time in submission order; each is wrapped so that a
     * throwing task does not stop the queue.
     */
    public static WrappedExecutor executor = new WrappedExecutor(Executors.newSingleThreadExecutor());
    /**
     * Maps a doodle id to its draft document name; an entry stays until putDraftName overwrites it
     * for the same id.
     */
    public static HashMap<Integer, String> draftNames = new HashMap<>();

    public static void launchDoodleEditor(MBaseActivity activity, DoodleArtInfo doodle) {
        if (doodle == null) {
            LogUtils.error("======launchDoodleEditor======DoodleArtInfo Is NULL");
            return;
        }
        // An id of 0 never looks up a draft and goes straight to a new doodle.
        if (doodle._id.intValue() != 0) {
            String value = draftNames.get(doodle._id);

            // The menu appears only when a draft name is recorded and its header file still
            // exists; a stale entry leads to a new doodle.
            if (value != null && GalleryFiles.getHeaderFile(value).exists()) {
                // 选项框里"打开已有涂鸦"
                // "打开新建涂鸦"
                String[] items = new String[] {activity.getString(R.string.m_open_exist_doodle_art_draft), activity.getString(R.string.m_open_new_doodle_art)};
                DialogHelper.showMenu(items, new OnMenuItemClickListener<SelectDialog>() {
                    @Override
                    public boolean onClick(SelectDialog dialog, CharSequence text, int which) {
                        switch (which) {
                            case 0:
                                // 尝试打开已经存在的涂鸦草稿
                                File viewFile = GalleryFiles.getHeaderFile(value);
                                // There is no break when the draft fails to open, so control falls
                                // into case 1 and an unreadable draft still leads to a new doodle.
                                if (launchEditor(activity, viewFile)) {
                                    break;
                                }
                            case 1:
                                // 打开新涂鸦
                                MPixelEditActivity.launchDoodle(activity, doodle);
                                break;
                            default:

                                break;
                        }
                        return true;
                    }
                });

                return;
            }
        }

        MPixelEditActivity.launchDoodle(activity, doodle);
    }

    /**
     * Toasts on an unsupported format, unlike launchShareEditor.
     */
    public static boolean launchEditor(MBaseActivity activity, File file) {
        return openElroTra(activity, file, true);
    }

    /**
     * Only the two listed magic numbers open an editor. Any other number returns false, with a
     * toast only when toastUnsupported is set.
     */
    public static boolean openElroTra(MBaseActivity activity, File file, boolean toastUnsupported) {
        // Magic number 20140701 opens as type 6 and 20150601 as type 7; the document name is the
        // file name without .header.
        final int magicNumber = FileUtils.readMagicNumber(file);

        LogUtils.debug("launchEditor-readMagicNumber:" + magicNumber + "::::" + file.getAbsolutePath());
        int type;

        boolean processingResult = true;
        switch (magicNumber) {
            case 20140701:
                type = 6;
                break;
            case 20150601:
                type = 7;
                break;
            default:
                processingResult = false;
                type = -1;
                if (toastUnsupported) {
                    activity.showToast(R.string.m_tip_no_support_format);
                }
                break;

        }

        if (processingResult) {
            MPixelEditActivity.launchDocument(activity, type, PixelNames.getDocumentName(file));
        }

        return processingResult;
    }

    /**
     * Never toasts; the caller learns of an unsupported file only from the false return.
     */
    public static boolean launchShareEditor(MBaseActivity activity, File file) {
        return openShareEditor(activity, file, false);
    }

    /**
     * Unlike openElroTra, the recognised magic number itself is passed on as the version instead
     * of being mapped to a type.
     */
    public static boolean openShareEditor(MBaseActivity activity, File file, boolean toastUnsupported) {
        final int magicNumber = FileUtils.readMagicNumber(file);
        LogUtils.debug("launchShareEditor-readMagicNumber:" + magicNumber + "::::" + file.getAbsolutePath());
        boolean processingResult = true;
        int version = -1;
        switch (magicNumber) {
            case 20140701:
                version = 20140701;
                break;
            case 20150601:
                version = 20150601;
                break;
            default:
                processingResult = false;
                if (toastUnsupported) {
                    activity.showToast(R.string.m_tip_no_support_format);
                }
                break;
        }

        if (processingResult) {
            MImageShareActivity.launch(activity, file.getAbsolutePath(), version);
        }

        return processingResult;
    }

    public static void putDraftName(int id, String draftName) {
        draftNames.put(id, draftName);
    }

}
