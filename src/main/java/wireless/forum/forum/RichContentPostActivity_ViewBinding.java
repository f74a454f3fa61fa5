/*
 * Connects RichContentPostActivity's views to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each required view by id under the source view. It fills the
 * face layout, the title field and an array of eight toolbar ImageViews, and attaches debouncing
 * click listeners that forward to onClick, naviBackClick or locationClick. Each clicked view is
 * also kept in its own field so that unbind can detach its listener. unbind may run only once
 * after construction, and a second call throws.
 */
package wireless.forum.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.FaceLayout;

import wireless.forum.R;

public class RichContentPostActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value also marks the bindings as
     * already cleared.
     */
    private RichContentPostActivity target;

    private View view7f09007b;

    private View view7f090153;

    private View view7f090093;

    private View view7f090061;

    private View view7f090170;

    private View view7f090113;

    private View view7f090039;

    private View view7f0901d6;

    private View view7f09017d;

    private View view7f09017a;

    public RichContentPostActivity_ViewBinding(RichContentPostActivity target) {
        // Uses the activity window's decor view as the root for every lookup. Because all lookups
        // are required, any id missing from that tree makes construction fail.
        this(target, target.getWindow().getDecorView());
    }

    public RichContentPostActivity_ViewBinding(final RichContentPostActivity target, View source) {
        this.target = target;

        View view;
        target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
        target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", EditText.class);
        // The single view local is reused for each lookup, and the field assignment right after it
        // keeps the reference that unbind later needs.
        view = Utils.findRequiredView(source, R.id.bold, "method 'onClick'");
        view7f09007b = view;
        // Butterknife's debouncing listener ignores a click that follows another before the main
        // thread re-enables clicks, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight toolbar buttons share onClick and pass it the clicked view, so the
                // activity tells them apart by the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.italic, "method 'onClick'");
        view7f090153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.face, "method 'onClick'");
        view7f090093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image, "method 'onClick'");
        view7f090061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video, "method 'onClick'");
        view7f090170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        view7f090113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f090039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go, "method 'onClick'");
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike the toolbar buttons, navi_back and location call handlers that take no arguments,
        // so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
        view7f09017d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.naviBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.location, "method 'locationClick'");
        view7f09017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationClick();
            }
        });
        // The eight ids already bound to onClick are looked up again as ImageViews. Each lookup is
        // required, so the filtered array always holds all eight in the order bold, italic, face,
        // image, video, more, back, go.
        target.imageViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.bold, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.italic, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.face, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.video, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.more, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.back, "field 'imageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.go, "field 'imageViews'", ImageView.class));
    }

    @Override
    public void unbind() {
        RichContentPostActivity target = this.target;
        // Guards against unbinding twice, since the view fields below would already be null and
        // the listener calls would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's references are dropped; the views stay in their layout.
        target.facelayout = null;
        target.titleV = null;
        target.imageViews = null;

        // Each listener captures the final target, so clearing the listeners releases the activity
        // from any view that outlives it.
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
        view7f090153.setOnClickListener(null);
        view7f090153 = null;
        view7f090093.setOnClickListener(null);
        view7f090093 = null;
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;
        view7f090113.setOnClickListener(null);
        view7f090113 = null;
        view7f090039.setOnClickListener(null);
        view7f090039 = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
        view7f09017d.setOnClickListener(null);
        view7f09017d = null;
        view7f09017a.setOnClickListener(null);
        view7f09017a = null;
    }
}
