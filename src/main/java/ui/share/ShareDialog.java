/*
 * Full-screen dialog that hosts a view supplied by the caller and shares a snapshot of its share
 * layout as a JPEG. onCreate sets the content, window size and click handlers and creates the
 * loading dialog. The save button shows that loading dialog; then shareLayout draws the layout
 * into a bitmap, writes it to the app's external files directory, and opens a chooser with a
 * FileProvider URI. The binding is inflated in the constructor, so setShareContent can be called
 * before the dialog is shown.
 */
package ui.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.R;
import com.jaldera.tagent.databinding.DialogFullscreenShareBinding;
import com.jaldera.tagent.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;

public class ShareDialog extends Dialog {

    public final Context context;
    public final DialogFullscreenShareBinding binding;

    /**
     * Created only in onCreate, and shareLayout dismisses it, so onCreate must have run before any
     * share.
     */
    public LoadingDialog progressDialog;

    public ShareDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        binding = DialogFullscreenShareBinding.inflate(LayoutInflater.from(context));
    }

    public final Bitmap captureView(View view) {

        int w = view.getWidth();
        int h = view.getHeight();

        // An unmeasured view reports a size of 0, so the bitmap falls back to the screen size, for
        // example 1080 by 2340 on such a display, and the view draws into that canvas at its own
        // size.
        if (w == 0 || h == 0) {

            w = AppHolder.application.getResources().getDisplayMetrics().widthPixels;
            h = AppHolder.application.getResources().getDisplayMetrics().heightPixels;
        }

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);

        view.draw(canvas);

        return bmp;
    }

    public void setShareContent(View view) {

        binding.shardView.removeAllViews();
        binding.shardView.addView(view);
    }

    public final void shareLayout(LinearLayoutCompat llShare) {

        Bitmap bitmap = captureView(llShare);

        // The file name is fixed, so each share overwrites the previous image.
        File file = new File(getContext().getExternalFilesDir(null), "share_img.jpg");
        try {

            FileOutputStream fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            // The FileProvider authority is the package name itself, so the manifest's provider
            // must declare that authority and cover the external files path.
            Uri uri = FileProvider.getUriForFile(context, getContext().getPackageName(), file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.save)));

        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // Reached on both the success path and the exception path, so the loading dialog closes
        // either way.
        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());

        // The code image is replaced only when the dialog is rebuilt from saved state.
        if (savedInstanceState != null)
            binding.ivCode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.china_crod));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);

        binding.tvCancel.setOnClickListener(v -> dismiss());

        progressDialog = new LoadingDialog(getContext());
        binding.tvSave.setOnClickListener(v -> {

            progressDialog.show();
            shareLayout(binding.llSharedLayout);
        });
    }
}
