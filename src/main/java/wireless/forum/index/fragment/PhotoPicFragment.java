/*
 * Displays one picture whose URI comes from the "pic" argument and picks one of two views for it
 * once its size is known. Fresco first loads the image into the PhotoDraweeView. When the final
 * image arrives, pictures taller than 2048 pixels go to FrescoHelper.loadBigImage for the
 * SubsamplingScaleImageView and the drawee is hidden, while shorter ones stay in the drawee, sized
 * from the decoded dimensions. Inflating, binding and loading happen only once per fragment
 * instance.
 */
package wireless.forum.index.fragment;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import uk.co.senab.photoview.lately.OnPhotoTapListener;

import wireless.forum.R;
import wireless.forum.utils.FrescoHelper;
import wireless.forum.views.PhotoDraweeView;

public class PhotoPicFragment extends Fragment
        implements
        OnPhotoTapListener {
    @BindView(R.id.frescoView)
    PhotoDraweeView frescoImageView;

    @BindView(R.id.image_item_big)
    SubsamplingScaleImageView subsamplingScaleImageView;

    String pic;
    private View mFragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.photo_item_view, container, false);
            ButterKnife.bind(this, mFragmentView);
            // The arguments bundle must be set, and an empty or missing "pic" makes resizePic
            // return without loading anything.
            pic = getArguments().getString("pic");

            // resizePic runs after binding because it uses both bound views.
            resizePic();
            frescoImageView.setOnPhotoTapListener(this);

            subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return mFragmentView;
    }


    public void resizePic() {
        if (TextUtils.isEmpty(pic)) {
            return;
        }
        frescoImageView.setVisibility(View.VISIBLE);

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic)).build();
        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(Uri.parse(pic));
        controllerBuilder.setAutoPlayAnimations(true);
        // Passing the drawee's current controller lets Fresco reuse it instead of building a new
        // one from scratch.
        controllerBuilder.setOldController(frescoImageView.getController());
        controllerBuilder.setImageRequest(request);
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // With no image info, both views keep their current visibility.
                if (imageInfo == null) {
                    return;
                }
                // Only the height is checked. A 1080x4000 image goes to the subsampling view,
                // while a 4000x1000 image stays in the drawee.
                if (imageInfo.getHeight() > 2048) {
                    FrescoHelper.loadBigImage(getActivity(), subsamplingScaleImageView, pic, R.drawable.ic_arrow_back);
                    subsamplingScaleImageView.setVisibility(View.VISIBLE);
                    frescoImageView.setVisibility(View.GONE);
                } else {
                    subsamplingScaleImageView.setVisibility(View.GONE);
                    frescoImageView.setVisibility(View.VISIBLE);
                    // The decoded width and height are handed to the drawee's update method.
                    frescoImageView.update(imageInfo.getWidth(), imageInfo.getHeight());

                }
            }

            @Override
            public void onIntermediateImageSet(String string, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String string, Throwable t) {

            }
        });
        frescoImageView.setController(controllerBuilder.build());
    }


    @Override
    public void onPhotoTap(View view, float x, float y) {

    }
}
