/*
 * Starts the image pager activity with the image source packed into intent extras. Each method
 * sets an integer image_type extra that tells the activity which other extras to read, and puts
 * the source under its own key. The list and array variants also pass image_index as the starting
 * page. The type codes used are: 1 for launchWithUrlList, 2 for launchWithPathArray, 4 for
 * launchWithResId, 5 for launchWithUrl and 6 for launchWithPathList.
 */
package app.image.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privinor.wonderlife.image.ImagePagerActivity;

import java.util.ArrayList;

public class ImagePagerLauncher {

    public static void launchWithResId(Context activity, int resId){
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_id", resId);
        intent.putExtra("image_type", 4);
        (activity).startActivity(intent);
    }

    public static void launchWithUrlList(Context activity, int currentPosition, ArrayList paths){
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        // URL lists go under the urls key, while path lists use image_paths. The activity has to
        // read the key that matches image_type 1.
        bundle.putParcelableArrayList("urls", paths);
        intent.putExtra("image_type", 1);
        intent.putExtras(bundle);
        intent.putExtra("image_index", currentPosition);
        (activity).startActivity(intent);
    }
    public static void launchWithUrl(Context activity, String url){
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_type", 5);
        intent.putExtra("image_urls", url);
        (activity).startActivity(intent);
    }

    public static void launchWithPathList(Context activity, ArrayList paths, int currentPosition){
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("image_paths", paths);
        intent.putExtras(bundle);
        intent.putExtra("image_type", 6);
        intent.putExtra("image_index", currentPosition);
        (activity).startActivity(intent);
    }
    public static void launchWithPathArray(Context activity, String[] paths, int currentPosition){
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        // This reuses the image_paths key from launchWithPathList but stores a String[] instead of
        // a list. Only image_type 2 versus 6 tells the two apart.
        intent.putExtra("image_paths", paths);
        intent.putExtra("image_type", 2);
        intent.putExtra("image_index", currentPosition);
        (activity).startActivity(intent);
    }
}
