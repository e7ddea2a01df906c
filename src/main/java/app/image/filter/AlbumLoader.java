/*
 * Reads the device's images from MediaStore on a background thread, groups them into album
 * folders, then fills AlbumActivity's list on the main thread. doInBackground builds an "All"
 * folder plus one folder per bucket name and marks files that match the given checked list.
 * onPostExecute re-marks the activity's current selection by path, numbers it, and hands the All
 * folder's files to the adapter. AlbumLoadResult carries the data from the background step to the
 * main-thread step.
 */
package app.image.filter;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.permission.PermissionUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.bean.AlbumFile;
import pdf.scanner.pdf.reader.image.scan.bean.AlbumFolder;

public class AlbumLoader extends AsyncTask<Void, Void, AlbumLoader.AlbumLoadResult> {

        /**
         * Typed as the empty AlbumLoadCallback, but onPostExecute casts it to
         * AlbumActivity.AlbumLoadHandler, so any other implementation fails with
         * ClassCastException.
         */
        public AlbumLoadCallback callback;
        public AlbumProvider albumProvider;
        /**
         * Files selected before this load, matched by equals against the freshly read files; may
         * be null or empty.
         */
        public List<AlbumFile> checkedList;

        public AlbumLoader(List<AlbumFile> checkedList, AlbumProvider albumProvider, AlbumLoadCallback callback) {
            this.checkedList = checkedList;
            this.albumProvider = albumProvider;
            this.callback = callback;
        }

        @Override
        public AlbumLoadResult doInBackground(Void... param) {
            AlbumProvider provider = this.albumProvider;
            Objects.requireNonNull(provider);
            HashMap<String, AlbumFolder> folderMap = new HashMap<>();
            AlbumFolder allFolder = new AlbumFolder();
            allFolder.setChecked(true);
            allFolder.setName("All");
            // Reading images needs READ_MEDIA_IMAGES on API 33 and above and READ_EXTERNAL_STORAGE
            // below that. Without the permission the query is skipped and only the empty, checked
            // All folder is returned.
            if (Build.VERSION.SDK_INT >= 33
                    ? PermissionUtils.hasPermission(provider.context, "android.permission.READ_MEDIA_IMAGES")
                    : PermissionUtils.hasPermission(provider.context, "android.permission.READ_EXTERNAL_STORAGE")) {
                Cursor cursor = provider.context.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumProvider.IMAGE_PROJECTION, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Columns are read by position, so these indexes must follow the order of
                        // AlbumProvider.IMAGE_PROJECTION.
                        String path = cursor.getString(0);
                        String bucketName = cursor.getString(1);
                        String mimeType = cursor.getString(2);
                        long addDate = cursor.getLong(3);
                        float latitude = cursor.getFloat(4);
                        float longitude = cursor.getFloat(5);
                        long size = cursor.getLong(6);
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setMediaType(1);
                        albumFile.setPath(path);
                        albumFile.setBucketName(bucketName);
                        albumFile.setMimeType(mimeType);
                        albumFile.setAddDate(addDate);
                        albumFile.setLatitude(latitude);
                        albumFile.setLongitude(longitude);
                        albumFile.setSize(size);
                        // Every file goes into All and also into its bucket's folder, which is
                        // created the first time that bucket name appears. For example, two photos
                        // in one bucket give All two files and one bucket folder with the same
                        // two.
                        allFolder.addAlbumFile(albumFile);
                        AlbumFolder bucketFolder = folderMap.get(bucketName);
                        if (bucketFolder != null) {
                            bucketFolder.addAlbumFile(albumFile);
                            continue;
                        }
                        AlbumFolder newFolder = new AlbumFolder();
                        newFolder.setName(bucketName);
                        newFolder.addAlbumFile(albumFile);
                        folderMap.put(bucketName, newFolder);
                    }
                    cursor.close();
                }
            }
            ArrayList<AlbumFolder> folders = new ArrayList<>();
            // Files are sorted by AlbumFile's natural ordering. All is always added first, and
            // bucket folders follow in HashMap iteration order, which is unspecified.
            Collections.sort(allFolder.getAlbumFiles());
            folders.add(allFolder);
            for (Map.Entry<String, AlbumFolder> entry : folderMap.entrySet()) {
                AlbumFolder folder = entry.getValue();
                Collections.sort(folder.getAlbumFiles());
                folders.add(folder);
            }
            ArrayList<AlbumFile> checkedFiles = new ArrayList<>();
            List<AlbumFile> previouslyChecked = checkedList;
            if (previouslyChecked != null && !previouslyChecked.isEmpty()) {
                List<AlbumFile> allFiles = folders.get(0).getAlbumFiles();
                // Each checkedList entry is compared with every file in All, so a file listed
                // twice in checkedList is added to checkedFiles twice.
                for (AlbumFile checkedFile : checkedList) {
                    for (int i = 0; i < allFiles.size(); i++) {
                        AlbumFile albumFile = allFiles.get(i);
                        if (checkedFile.equals(albumFile)) {
                            albumFile.setChecked(true);
                            checkedFiles.add(albumFile);
                        }
                    }
                }
            }
            AlbumLoadResult result = new AlbumLoadResult();
            result.folders = folders;
            result.checkedFiles = checkedFiles;
            return result;
        }

        @Override
        public void onPostExecute(AlbumLoadResult albumLoadResult) {
            AlbumLoadCallback loadCallback = this.callback;
            ArrayList<AlbumFolder> folders = albumLoadResult.folders;
            AlbumActivity.AlbumLoadHandler handler = (AlbumActivity.AlbumLoadHandler) loadCallback;
            Objects.requireNonNull(handler);
            // Results from doInBackground always hold All at index 0, so its files are what the
            // adapter shows.
            if (folders != null && folders.size() > 0) {
                AlbumActivity activity = handler.activity;
                ArrayList<AlbumFile> albumFiles = folders.get(0).getAlbumFiles();
                ArrayList<AlbumFile> selected = new ArrayList<>();
                List<AlbumFile> selectedFiles = activity.selectedFiles;
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    // Selection order numbers start at 1
                    int checkedIndex = 1;
                    // Numbering follows the order of the activity's previous selection, not album
                    // order. A selection of [B, A] gives B index 1 and A index 2, and selected
                    // paths no longer on the device get no number and drop out.
                    for (int i = 0; i < activity.selectedFiles.size(); i++) {
                        if (albumFiles != null && albumFiles.size() > 0) {
                            for (int j = 0; j < albumFiles.size(); j++) {
                                if (activity.selectedFiles.get(i).getPath().equals(albumFiles.get(j).getPath())) {
                                    albumFiles.get(j).setCheckedIndex(checkedIndex);
                                    albumFiles.get(j).setChecked(true);
                                    selected.add(albumFiles.get(j));
                                    checkedIndex++;
                                }
                            }
                        }
                    }
                }
                // Replacing the selection with objects from the new load makes it refer to the
                // same instances the adapter shows. The count label then shows its size followed
                // by the select_space string.
                activity.selectedFiles.clear();
                activity.selectedFiles.addAll(selected);
                activity.mTvCount.setText(activity.selectedFiles.size() + activity.getString(R.string.select_space));
                if (albumFiles != null) {
                    AbsBaseRecyclerViewAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        adapter.setData(albumFiles);
                    }
                }
            }
        }

        /**
         * Has no methods; it only gives the callback field its type.
         */
        public interface AlbumLoadCallback {
        }

        /**
         * Carries the folders, with All at index 0, and the files matched to checkedList.
         */
        public static class AlbumLoadResult {
            public ArrayList<AlbumFolder> folders;
            public ArrayList<AlbumFile> checkedFiles;
        }

    }
