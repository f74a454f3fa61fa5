/*
 * Face (emoji) panel shown in place of the keyboard under an editor. It lists the faces of
 * TextFaceUtil.articl_face_map, seven a row, and ends with a delete key. With an EditText bound,
 * a face is written into it at the cursor as its "[name]" text drawn as the picture, and delete
 * removes the face or character before the cursor. A FaceClickCallback hears the picture name
 * of each face chosen (the file name of the face picture in web pages) and each delete.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceLayout extends LinearLayout {

    public interface FaceClickCallback {
        /** name: the face's picture name, e.g. "face_smile". */
        void callback(String name);

        void doDelete();
    }

    static final int COLUMNS = 7;
    static final String DELETE = "delete";

    private EditText contentV;
    private FaceClickCallback faceClickCallback;
    /** Standard faces only (posts); the app has only the standard set, so both modes list it. */
    private boolean showPost;

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        int pad = IUtil.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        buildKeys();
    }

    private void buildKeys() {
        List<String> keys = new ArrayList<>(TextFaceUtil.articl_face_map.keySet());
        keys.add(DELETE);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, IUtil.dip2px(getContext(), 44)));
            }
            row.addView(keyView(keys.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Pads the last row so its keys keep the width of the full rows.
        int rest = (COLUMNS - keys.size() % COLUMNS) % COLUMNS;
        for (int i = 0; i < rest; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View keyView(final String key) {
        View keyV;
        if (DELETE.equals(key)) {
            TextView deleteV = new TextView(getContext());
            deleteV.setText("⌫");
            deleteV.setTextSize(20);
            deleteV.setGravity(Gravity.CENTER);
            keyV = deleteV;
        } else {
            String name = TextFaceUtil.articl_face_map.get(key);
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            if (id != 0) {
                ImageView faceV = new ImageView(getContext());
                faceV.setImageResource(id);
                faceV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int pad = IUtil.dip2px(getContext(), 8);
                faceV.setPadding(pad, pad, pad, pad);
                keyV = faceV;
            } else {
                TextView faceV = new TextView(getContext());
                faceV.setText(key);
                faceV.setTextSize(12);
                faceV.setGravity(Gravity.CENTER);
                keyV = faceV;
            }
        }
        keyV.setContentDescription(key);
        keyV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DELETE.equals(key)) {
                    onDelete();
                } else {
                    onFace(key);
                }
            }
        });
        return keyV;
    }

    void onFace(String key) {
        if (contentV != null) {
            SpannableString face = TextFaceUtil.getFace(new SpannableString(key), key);
            Editable text = contentV.getText();
            int start = Math.max(contentV.getSelectionStart(), 0);
            int end = Math.max(contentV.getSelectionEnd(), start);
            text.replace(start, end, face);
        }
        if (faceClickCallback != null) {
            faceClickCallback.callback(TextFaceUtil.articl_face_map.get(key));
        }
    }

    void onDelete() {
        if (contentV != null) {
            Editable text = contentV.getText();
            int end = contentV.getSelectionStart();
            if (end > 0) {
                int start = end - 1;
                // A face written as "[name]" goes as a whole.
                if (text.charAt(end - 1) == ']') {
                    int open = text.toString().lastIndexOf('[', end - 1);
                    if (open >= 0 && TextFaceUtil.articl_face_map.containsKey(text.subSequence(open, end).toString())) {
                        start = open;
                    }
                }
                text.delete(start, end);
            }
        }
        if (faceClickCallback != null) {
            faceClickCallback.doDelete();
        }
    }

    /** Faces chosen are written into contentV. */
    public void bindContentView(EditText contentV) {
        this.contentV = contentV;
    }

    public void setFaceClickCallback(FaceClickCallback faceClickCallback) {
        this.faceClickCallback = faceClickCallback;
    }

    public void setShowPost(boolean showPost) {
        this.showPost = showPost;
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
