/*
 * Builds the shared "others" menu screen for home fragments: subclasses supply a RecyclerView, a
 * list of Item entries and a click handler, and initRecyclerView wires them to an adapter that
 * uses one row layout. Tapping a row passes the Item at that position back to the subclass through
 * onItemClicked; the protected actions below open a web page, compose an email or log out through
 * the home activity. The row holder also carries yes/no availability controls whose state lives in
 * the ISAVAILABLE shared preference, and each change there is sent to the server through
 * changeAvailability. Each action checks isAttached first, so nothing touches the activity once
 * the fragment has left it.
 */
package com.allevex.android.ui.others;

import android.support.annotation.StringRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.NoParsingObjectDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DividerItemDecoration;
import com.allevex.android.utils.ItemClickSupport;
import com.allevex.android.utils.SharedPreferencesManager;

import java.util.List;

public abstract class AbstractOthersFragment extends HomeFragment {

    /**
     * Created in initRecyclerView and null until then; the row click listener reads its items, so
     * initRecyclerView must run before any row tap can be handled.
     */
    protected RecyclerViewAdapter mRecyclerViewAdapter;

    /*
        Recycler View
     */

    protected void initRecyclerView() {

        // Config layout manager
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        // Init recycler view
        RecyclerView recyclerView = getRecyclerView();
        // getItems() is read once here, and the adapter keeps that list, so later changes to it
        // appear only after the adapter is notified.
        mRecyclerViewAdapter = new RecyclerViewAdapter(getItems());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // position is the adapter position of the tapped row, so it indexes the same list the
        // adapter was built with.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                AbstractOthersFragment.this.onItemClicked(mRecyclerViewAdapter.getItems().get(position));
            }
        });
    }

    protected void logout() {
        if (isAttached()) {
            getHomeActivity().logout();
        }
    }

    protected void aboutUs() {
        if (isAttached()) {
            getHomeActivity().displayWebView(getString(R.string.other_who_url));
        }
    }

    protected void cgu() {
        if (isAttached()) {
            getHomeActivity().displayWebView(getString(R.string.other_cgu_url));
        }
    }

    /**
     * Picks the help page by the activity's user type: TYPE_SITTER gets the sitter page, and every
     * other type gets the parent page.
     */
    protected void faq() {
        if (isAttached()) {
            if (getHomeActivity().getType() == User.TYPE_SITTER){
                getHomeActivity().displayWebView(getString(R.string.other_help_sitter_url));
            }else{
                getHomeActivity().displayWebView(getString(R.string.other_help_parent_url));
            }
        }
    }

    /**
     * Opens the mail composer with a single fixed recipient and passes null for the other two
     * arguments of sendEmail.
     */
    protected void contactUs() {
        if (isAttached()) {
            String[] destinations = new String[]{ "contact@mail.example"};
            getHomeActivity().sendEmail(destinations, null, null);
        }
    }

    protected void report() {
        if (isAttached()) {
            String[] destinations = new String[]{ "report@mail.example"};
            getHomeActivity().sendEmail(destinations, null, null);
        }
    }

    protected void declare() {
        if (isAttached()) {
            getHomeActivity().displayWebView(getString(R.string.other_declare_url));
        }
    }

    /**
     * Sends the new availability for the current user and ignores the response body. The loader
     * shown here is hidden on both success and error, but only while the fragment is still
     * attached. The stored preference is not updated here, so callers keep it in step themselves.
     */
    public void changeAvailability(boolean isAvailable) {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).updateAvailability(isAvailable, getUserId(), new IRequestListener<NoParsingObjectDto>() {
                @Override
                public void onSuccess(NoParsingObjectDto result) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }


    /*
        Abstract methods
     */

    protected abstract RecyclerView getRecyclerView();

    protected abstract List<Item> getItems();

    protected abstract void onItemClicked(Item item);

    /**
     * Every row uses this holder, so each one wires the availability buttons even when the row
     * does not show them; onBindViewHolder makes their container visible only for the availability
     * label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private LinearLayout mLinearLayout;
        private ImageView mImageView;
        private ImageView yesBtn;
        private ImageView noBtn;
        public ViewHolder(final View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.view_holder_other_text_view);
            mLinearLayout = (LinearLayout) v.findViewById(R.id.container_is_disponible);
            yesBtn = (ImageView) v.findViewById(R.id.btn_yes);
            // The initial tick comes from the stored flag, which defaults to false (unavailable)
            // when it was never saved.
            if(SharedPreferencesManager.getInstance().getBoolean(getContext(), SharedPreferencesManager.ISAVAILABLE, false)){
                yesBtn.setImageResource(R.drawable.ic_coche_blancfondrose);
            }else{
                yesBtn.setImageResource(R.drawable.ic_coche_grisfondblanc);
            }
            // Yes toggles: when the stored flag is true it switches to unavailable, otherwise to
            // available. The icon, the server call and the stored flag are updated in that order,
            // and the flag is written at once rather than in the request callbacks.
            yesBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if (SharedPreferencesManager.getInstance().getBoolean(getContext(), SharedPreferencesManager.ISAVAILABLE, false)){
                        yesBtn.setImageResource(R.drawable.ic_coche_grisfondblanc);
                        changeAvailability(false);
                        SharedPreferencesManager.getInstance().saveBoolean(getContext(), SharedPreferencesManager.ISAVAILABLE, false);
                    }else {
                        yesBtn.setImageResource(R.drawable.ic_coche_blancfondrose);
                        changeAvailability(true);
                        SharedPreferencesManager.getInstance().saveBoolean(getContext(), SharedPreferencesManager.ISAVAILABLE, true);
                    }
                }
            });
            noBtn = (ImageView) v.findViewById(R.id.btn_non);
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "no" only clears the flag: it makes an available sitter unavailable and
                    // does nothing while the sitter is already unavailable.
                    if (SharedPreferencesManager.getInstance().getBoolean(getContext(), SharedPreferencesManager.ISAVAILABLE, false)){
                        yesBtn.setImageResource(R.drawable.ic_coche_grisfondblanc);
                        changeAvailability(false);
                        SharedPreferencesManager.getInstance().saveBoolean(getContext(), SharedPreferencesManager.ISAVAILABLE, false);
                    }
                }
            });
            mImageView = (ImageView) v.findViewById(R.id.arrow_img);
        }

        public TextView getTextView() {
            return mTextView;
        }
        public LinearLayout getmLinearLayout(){
            return mLinearLayout;
        }
        public ImageView getArrowImg(){
            return mImageView;
        }
    }

    /**
     * Each Item becomes one row. The view type is the Item's identifier, but onCreateViewHolder
     * ignores it and inflates the same layout for every type.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public RecyclerViewAdapter(List<Item> items) {
            this.items = items;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Identifiers 0 to 12 become view types, so each distinct identifier gets its own pool
            // of recycled holders.
            return items.get(position).getIdentifier();
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_item_other, viewGroup, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder vh = (ViewHolder) viewHolder;

            // Config item
            Item item = items.get(position);
            if (item != null) {
                // The availability row is found by comparing the displayed text with the
                // sitter_available string, not by identifier. So any item whose label resolves to
                // that text gets the availability controls, whatever its identifier.
                vh.getTextView().setText(item.getLabelRes());
                if(vh.getTextView().getText().equals(getString(R.string.sitter_available))){
                    vh.getmLinearLayout().setVisibility(View.VISIBLE);
                    vh.getArrowImg().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * A menu entry made of a string resource for its label and one of the constants below as its
     * identifier; the identifier is also the adapter view type.
     */
    public class Item {
        public static final int PROFILE = 0;
        public static final int CARDS = 1;
        public static final int HISTORY = 2;
        public static final int DECLARE = 3;
        public static final int FAQ = 4;
        public static final int CGU = 5;
        public static final int ABOUT_US = 6;
        public static final int CONTACT = 7;
        public static final int REPORT_ABUSE = 8;
        public static final int DISCONNECT = 9;
        public static final int WALLET = 10;
        public static final int IBAN = 11;
        public static final int AVAILABLE = 12;

        private int labelRes;
        private int identifier;

        public Item(@StringRes int labelRes, int identifier) {
            this.labelRes = labelRes;
            this.identifier = identifier;
        }

        public int getLabelRes() {
            return labelRes;
        }

        public int getIdentifier() {
            return identifier;
        }
    }
}
