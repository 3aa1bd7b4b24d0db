/*
 * Browses the file system one folder at a time, using a ListView inside an AlertDialog. show()
 * opens at startFile and calls refresh. refresh fills entries with a ".." entry for the parent,
 * then the filtered and sorted children, and builds the adapter's names in the same order, so a
 * click position indexes entries directly. onItemClick either enters a folder, handing refresh the
 * folder just left, or, for a file outside directory mode, stores it as currentFile and fires the
 * positive-button listener. The public fields are read by show(), so they must be set beforehand.
 */
package de.quadato.smokerapp.dialog.choosefiledialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import de.quadato.smokerapp.dialog.tool.RootFile;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ChooserDialogClickListener;
import unnamed.DeferredActionRunnable;

/**
 * File system browser for devices below Android Q: lists one folder at a time, with ".." to go
 * up, and reports the chosen file (or, in directory mode, the current folder) to resultCallback.
 */
public final class ChooserDialog implements AdapterView.OnItemClickListener {

    /** Receives the absolute path of the chosen file. */
    public interface Result {
        void onResult(String path);
    }

    /** Decides whether the parent folder may be opened. */
    public interface CanNavigateUp {
        boolean isReadable(File file);
    }

    /** Decides whether a folder may be opened. */
    public interface CanNavigateTo {
        boolean isReadable(File file);
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public final Context context;
    /**
     * When true, files are left out of the list and a select button confirms the folder currently
     * shown.
     */
    public boolean directoryOnly;
    public boolean allowHidden;
    public boolean enableOptions;
    public FileFilter fileFilter;
    public String titleText;
    public String selectText;
    public String cancelText;
    public File startFile;
    /**
     * The folder being listed; after a file click, the chosen file.
     */
    public File currentFile;
    /**
     * Index into entries of the entry to keep in view after a refresh; 0 when that entry is not
     * listed.
     */
    public int currentPosition;
    public Result resultCallback;
    public CanNavigateUp canNavigateUp;
    public CanNavigateTo canNavigateTo;
    public DialogInterface.OnCancelListener cancelListener;
    public ListView listView;
    public AlertDialog alertDialog;
    /**
     * Parallel to the adapter's names: list position i is entries.get(i).
     */
    public final ArrayList<File> entries = new ArrayList<>();

    public ChooserDialog(final Fragment fragment) {
        this.context = fragment.requireContext();
    }

    public final void show() {
        // Every show restarts at startFile. It must be non-null, because refresh calls
        // getParentFile on it.
        this.currentFile = this.startFile;
        this.listView = new ListView(this.context);
        this.listView.setOnItemClickListener(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
                .setTitle(this.titleText)
                .setView(this.listView)
                .setNegativeButton(this.cancelText, null)
                .setOnCancelListener(this.cancelListener);
        // The select button exists only in directory mode; in file mode, clicking a file is what
        // chooses it.
        if (this.directoryOnly) {
            builder.setPositiveButton(this.selectText, new ChooserDialogClickListener(this));
        }
        this.alertDialog = builder.create();
        // The cancel button cancels, so the cancel listener hears of it as of the back key.
        this.alertDialog.setOnShowListener(new CancelButtonBinder(this));
        this.alertDialog.show();
        // The list is filled after the dialog is shown. With null as selected, indexOf returns -1,
        // so the position starts at 0.
        refresh(null);
    }

    /**
     * Lists the current folder: ".." first when the parent may be opened, then the entries the
     * filter lets through, sorted. The entry named by selected (the folder just left) is kept in
     * view.
     */
    public final void refresh(final File selected) {
        this.entries.clear();
        final File parent = this.currentFile.getParentFile();
        if (parent != null && (this.canNavigateUp == null || this.canNavigateUp.isReadable(parent))) {
            // ".." is a RootFile built from the parent's absolute path, with ".." as its shown
            // name. onItemClick rebuilds a plain File from its path before navigating.
            this.entries.add(new RootFile(parent.getAbsolutePath(), ".."));
        }
        // listFiles runs the fileFilter itself and returns null when the folder cannot be listed,
        // which leaves at most the ".." entry.
        final File[] files = this.currentFile.listFiles(this.fileFilter);
        if (files != null) {
            // Arrays.sort uses File's natural path order, so folders and files are interleaved by
            // name.
            Arrays.sort(files);
            for (final File file : files) {
                // An entry must pass the fileFilter, must not be hidden unless allowHidden is set,
                // and in directory mode must be a folder.
                if ((this.allowHidden || !file.isHidden()) && (!this.directoryOnly || file.isDirectory())) {
                    this.entries.add(file);
                }
            }
        }
        final ArrayList<String> names = new ArrayList<>();
        for (final File file : this.entries) {
            // Folders show with a trailing slash; for example, a folder named Download appears as
            // "Download/".
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        // File equality is by path. Going up from /a/b to /a passes /a/b as selected; if it is the
        // third entry, currentPosition becomes 2. If it is filtered out, indexOf gives -1 and max
        // yields 0.
        this.currentPosition = Math.max(0, this.entries.indexOf(selected));
        this.listView.setAdapter(new ArrayAdapter<>(this.context, android.R.layout.simple_list_item_1, names));
        this.listView.post(new DeferredActionRunnable(this, 13));
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final File file = this.entries.get(position);
        if (file.isDirectory()) {
            // The ".." RootFile is swapped for a plain File with the same path, so currentFile is
            // never a RootFile.
            final File folder = file instanceof RootFile ? new File(file.getPath()) : file;
            // A folder refused by canNavigateTo is ignored, and the click does nothing.
            if (this.canNavigateTo == null || this.canNavigateTo.isReadable(folder)) {
                final File left = this.currentFile;
                this.currentFile = folder;
                // Passing the folder just left lets refresh keep it in view after going up.
                refresh(left);
            }
        } else if (!this.directoryOnly) {
            this.currentFile = file;
            // The dialog is dismissed first. Then the same listener class the select button gets
            // in directory mode is called with the positive-button code, with currentFile now set
            // to the clicked file.
            this.alertDialog.dismiss();
            new ChooserDialogClickListener(this).onClick(this.alertDialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public static final class CancelButtonBinder implements DialogInterface.OnShowListener, View.OnClickListener {
        public final ChooserDialog dialog;

        public CancelButtonBinder(final ChooserDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onShow(final DialogInterface dialogInterface) {
            // AlertDialog buttons can be fetched only once the dialog is shown, so the negative
            // button's handler is replaced here rather than in show().
            this.dialog.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(this);
        }

        @Override
        public final void onClick(final View view) {
            this.dialog.alertDialog.cancel();
        }
    }
}
