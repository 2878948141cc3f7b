/*
 * Stand-in for the image picker (com.fxn.pix.Pix), which no registry here serves. The real picker
 * is the device's camera and gallery; this plain activity answers at once with the paths of the
 * newest image files, up to the options' count, in the external storage folder named by the
 * options' path (RESULT_CANCELED when there are none).
 */
package com.fxn.pix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Pix extends AppCompatActivity {

    public static final String IMAGE_RESULTS = "image_results";
    private static final String OPTIONS = "options";

    public static void start(Fragment context, Options options) {
        context.startActivityForResult(intentFor(context.requireContext(), options), options.getRequestCode());
    }

    public static void start(FragmentActivity context, Options options) {
        context.startActivityForResult(intentFor(context, options), options.getRequestCode());
    }

    private static Intent intentFor(Context context, Options options) {
        return new Intent(context, Pix.class).putExtra(OPTIONS, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Options options = (Options) getIntent().getSerializableExtra(OPTIONS);
        File folder = new File(Environment.getExternalStorageDirectory(), options.getPath());
        File[] images = folder.listFiles(file -> file.isFile()
                && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp)"));
        ArrayList<String> paths = new ArrayList<>();
        if (images != null) {
            Arrays.sort(images, Comparator.comparingLong(File::lastModified).reversed());
            for (int i = 0; i < images.length && i < options.getCount(); i++) {
                paths.add(images[i].getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, paths));
        }
        finish();
    }
}
