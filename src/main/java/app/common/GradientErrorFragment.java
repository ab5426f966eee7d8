/*
 * Inflates the network error layout and paints its title with a two-colour gradient, where
 * NetworkErrorFragment hides that title. The title view is kept in a public field, so other code
 * can reach it after onCreateView.
 */
package app.common;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quadevan.dev.R;
import com.quadevan.dev.customs.CustomTextView;

public class GradientErrorFragment extends Fragment {
    public CustomTextView errorTitle;

    public GradientErrorFragment() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_network_error,
                container,
                false);
        errorTitle = rootView.findViewById(R.id.error_title);
        errorTitle.setTextColor(Color.parseColor("#00cdac"));
        // The gradient span is measured from the title's text at inflation, so text set later
        // keeps that span, and CLAMP fills anything past it with the end colour.
        Shader textShader = new LinearGradient(0, 0, errorTitle.getPaint().measureText(errorTitle.getText().toString()),
                errorTitle.getTextSize(),
                new int[]{Color.parseColor("#00cdac"), Color.parseColor("#acf89f")},
                null,
                Shader.TileMode.CLAMP);
        errorTitle.getPaint().setShader(textShader);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
