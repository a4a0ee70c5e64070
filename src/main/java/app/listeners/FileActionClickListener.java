/*
 * Sends a row click either to an external viewer or into a copy in a restore folder, using the
 * adapter and row index captured when the listener was built. Every branch reads adapter.paths at
 * the captured position, so the list must still hold that index when the click arrives. Viewer
 * branches pass a FileProvider content URI with a read grant. Copy branches create the folder and
 * file, move the bytes over file channels, ask the media scanner to index the result and then show
 * a toast.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.restore.list.RestoreVideoAdapter;
import app.restore.list.ScannedVideoAdapter;
import app.restore.legacy.StoragePaths;
import app.video.VideoAdapter;
import app.video.VideoPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * One click handler shared by six adapter types. Each constructor fixes kind, which picks the
 * adapter type that target is cast to and the action to run. Kinds 0, 2 and 4 open the file at
 * position in a viewer. Kinds 1, 3 and 5 copy that file into their section's restore folder on
 * external storage.
 */
public final class FileActionClickListener
        implements View.OnClickListener {
        /**
         * Selects the branch in onClick and the adapter type that target is cast to; only the
         * constructors set it, each to one value from 0 to 5.
         */
        public final int kind;
        /**
         * Source of paths and context; its runtime type must match kind or the cast in onClick
         * throws ClassCastException.
         */
        public final Object target;
        /**
         * Row index fixed when the listener is built and not looked up at click time: a listener
         * built for row 4 still reads paths index 4 after the list changes.
         */
        public final int position;

        @Override
        public final void onClick(View view) {
            switch (this.kind) {
                case 0 -> {
                    RestoreAdapter adapter = (RestoreAdapter) this.target;
                    int position = this.position;
                    File file = new File(adapter.paths.get(position));
                    // The URI comes from the FileProvider registered under this authority, so the
                    // file must lie under one of that provider's configured paths or getUriForFile
                    // throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.brarofen.restoredata.codered", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "audio/*");
                    // The read grant lets the app that handles the intent open this content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // If no app handles the intent, startActivity throws
                    // ActivityNotFoundException, which nothing here catches.
                    adapter.context.startActivity(intent);
                }
                case 1 -> {
                    VideoAdapter adapter = (VideoAdapter) this.target;
                    int position = this.position;
                    FileChannel destination = null;
                    File file = new File(adapter.paths.get(position));
                    // Copy the file into the restore folder, then let the media scanner index it.
                    try {
                        // The target keeps the source file name, so copying a.mp3 gives
                        // restore_deleted_audios/a.mp3 under the external storage root, and two
                        // sources with the same name land on the same target.
                        File destFile = new File(Environment.getExternalStorageDirectory().toString()
                                + "/restore_deleted_audios/" + file.getName());
                        // mkdirs creates the whole missing folder chain; its result is ignored, so
                        // a failure only surfaces later as an IOException from createNewFile or
                        // the output stream.
                        if (!destFile.getParentFile().exists()) {
                            destFile.getParentFile().mkdirs();
                        }
                        // An existing file is kept at this step, but the FileOutputStream below
                        // truncates it, so an earlier copy with the same name is overwritten.
                        if (!destFile.exists()) {
                            destFile.createNewFile();
                        }

                        FileChannel source = null;

                        try {
                            source = new FileInputStream(file).getChannel();
                            destination = new FileOutputStream(destFile).getChannel();
                            // Copies source.size() bytes into the destination starting at offset
                            // 0, in one transferFrom call.
                            destination.transferFrom(source, 0L, source.size());
                        } finally {
                            // Closing in finally releases the channels even when the transfer
                            // throws, and the IOException still reaches the outer catch.
                            if (source != null) {
                                source.close();
                            }

                            if (destination != null) {
                                destination.close();
                            }

                        }

                        // The broadcast uses the same folder and name as destFile, so the media
                        // scanner is pointed at the copy just written.
                        adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +
                                Environment.getExternalStorageDirectory() + "/restore_deleted_audios/" + file.getName())));
                    } catch (IOException e) {
                        // Failures are only logged, and no toast claims the file was saved.
                        e.printStackTrace();
                        return;
                    }

                    // Reached only when the copy and the broadcast finished without an
                    // IOException.
                    Toast.makeText(adapter.context, "Saved file at directory " +
                            VideoPaths.deletedDir, Toast.LENGTH_SHORT).show();
                }
                case 2 -> {
                    RestoreVideoAdapter adapter = (RestoreVideoAdapter) this.target;
                    int position = this.position;
                    File file = new File(adapter.paths.get(position));
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.brarofen.restoredata.codered", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                }
                case 3 -> {
                    ScannedVideoAdapter adapter = (ScannedVideoAdapter)this.target;
                    int position = this.position;
                    FileChannel destination = null;
                    File file = new File(adapter.paths.get(position));
                    try {

                        // With a source of /x/clip.mp4 the target is RestorePaths.deletedDir
                        // followed by clip.mp4; the name is appended with no separator, so
                        // deletedDir must end in a slash for the copy to go inside that folder.
                        File destFile = new File(RestorePaths.deletedDir + file.getName());

                        if (!destFile.getParentFile().exists()) {

                            destFile.getParentFile().mkdirs();
                        }

                        if (!destFile.exists()) {

                            destFile.createNewFile();
                        }

                        FileChannel source = null;


                        try {
                            source = (new FileInputStream(file)).getChannel();
                            destination = (new FileOutputStream(destFile)).getChannel();
                            destination.transferFrom(source, 0L, source.size());
                        } finally {
                            if (source != null) {
                                source.close();
                            }

                            if (destination != null) {
                                destination.close();
                            }

                        }

                        // Same concatenation as destFile, so the scanner indexes the file just
                        // written.
                        adapter.context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" +
                                        RestorePaths.deletedDir +
                                        file.getName())
                                )
                        );
                    }  catch (IOException e) {
                        // As in the kind 1 branch, the failure is only printed and the toast is
                        // skipped.
                        e.printStackTrace();
                        return;
                    }

                    Toast.makeText(adapter.context, "Saved file at directory " +
                            RestorePaths.deletedDir, Toast.LENGTH_SHORT).show();
                }
                case 4 -> {
                    // Fully qualified because the legacy package has its own RestoreVideoAdapter,
                    // separate from the imported one that kind 2 uses.
                    app.restore.legacy.RestoreVideoAdapter adapter = (app.restore.legacy.RestoreVideoAdapter) this.target;
                    int position = this.position;
                    File file = new File(adapter.paths.get(position));
                    Uri uri = FileProvider.getUriForFile(adapter.context, "com.brarofen.restoredata.codered", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                }
                // Handles kind 5, the only constructor value the explicit cases leave; the target
                // is the legacy ScannedVideoAdapter.
                default -> {
                    app.restore.legacy.ScannedVideoAdapter
                    adapter = (app.restore.legacy.ScannedVideoAdapter) this.target;
                    int position = this.position;
                    FileChannel destination = null;
                    File file = new File(adapter.paths.get(position));
                    try {

                        // Uses StoragePaths.deletedVideosDirectory with the same no-separator
                        // concatenation as kind 3.
                        File destFile = new File(StoragePaths.deletedVideosDirectory + file.getName());

                        if (!destFile.getParentFile().exists()) {

                            destFile.getParentFile().mkdirs();
                        }

                        if (!destFile.exists()) {

                            destFile.createNewFile();
                        }

                        FileChannel source = null;


                        try {
                            source = (new FileInputStream(file)).getChannel();
                            destination = (new FileOutputStream(destFile)).getChannel();
                            destination.transferFrom(source, 0L, source.size());
                        } finally {
                            if (source != null) {
                                source.close();
                            }

                            if (destination != null) {
                                destination.close();
                            }

                        }

                        adapter.context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" +
                                        StoragePaths.deletedVideosDirectory +
                                        file.getName())
                        )
                        );
                    }  catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // The toast names the folder, not the full path of the copied file.
                    Toast.makeText(adapter.context, "Saved file at directory " +
                            StoragePaths.deletedVideosDirectory, Toast.LENGTH_SHORT).show();
                }
            }

        }

        /**
         * Each overload pins kind to one value, so the compile-time type of the adapter argument
         * picks which onClick branch runs.
         */
        public FileActionClickListener(RestoreAdapter adapter, int position) {
            this.kind = 0;
            this.target = adapter;
            this.position = position;
        }

        public FileActionClickListener(VideoAdapter adapter, int position) {
            this.kind = 1;
            this.target = adapter;
            this.position = position;
        }

        public FileActionClickListener(RestoreVideoAdapter adapter, int position) {
            this.kind = 2;
            this.target = adapter;
            this.position = position;
        }

        public FileActionClickListener(ScannedVideoAdapter adapter, int position) {
            this.kind = 3;
            this.target = adapter;
            this.position = position;
        }

        public FileActionClickListener(app.restore.legacy.RestoreVideoAdapter adapter, int position) {
            this.kind = 4;
            this.target = adapter;
            this.position = position;
        }

        public FileActionClickListener(app.restore.legacy.ScannedVideoAdapter adapter, int position) {
            this.kind = 5;
            this.target = adapter;
            this.position = position;
        }
}
