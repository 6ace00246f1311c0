/*
 * Inflates the home layout and keeps its one TextView in step with the text LiveData of its view
 * model.
 */
package whatsapp.status.statusdownload.status.saver.statussaver.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.malam.statussaver.downloadstatus.videoimagesaver.R;

import ui.home.HomeViewModel;

public class HomeFragment extends Fragment {

    public HomeViewModel homeViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(this) ties the view model to the fragment, not the activity, so it
        // outlives view recreation but not the fragment itself.
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        final TextView textView = root.findViewById(R.id.text_home);
        // The observer lives only as long as the view; when the fragment returns from the back
        // stack a fresh view gets a fresh observer, and the latest value is delivered to it at
        // once.
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
