/*
 * Shows every catalogue language as a toggleable row and keeps the sitter's chosen other languages
 * in sync with the server. Loading is chained: onCreateView calls getAllLanguages, whose success
 * stores the catalogue and calls getOthersLanguages, whose success stores the sitter's list and
 * calls fillOthersLanguages. Tapping a row calls addOtherLanguage or removeOtherLanguage, and
 * their success runs updateSitter, which refreshes the stored user, clears the rows and reloads
 * the sitter's list, so the rows are rebuilt from server data. Each step checks isAttached before
 * touching the UI and hides the loader in both callbacks.
 */
package com.allevex.android.ui.others;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.OtherManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OthersLanguagesFragment extends HomeFragment {

	private static final Logger log = LoggerFactory.getLogger(OthersLanguagesFragment.class);

	@BindView(R.id.language_container)
	LinearLayout mLanguageContainer;

	/**
	 * Catalogue and the sitter's subset: both start empty and are replaced wholesale by server
	 * results, never edited in place.
	 */
	protected List<LanguageDto> mAllLanguagesList;
	protected List<LanguageDto> mOthersLanguagesList;

	public OthersLanguagesFragment()
	{
		mAllLanguagesList = new ArrayList<>();
		mOthersLanguagesList = new ArrayList<>();
	}

	public static OthersLanguagesFragment newInstance() {
		OthersLanguagesFragment fragment = new OthersLanguagesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_others_languages, container, false);
		// Binding must come before getAllLanguages because its callbacks end up writing to
		// mLanguageContainer.
		ButterKnife.bind(this, view);

		getAllLanguages();

		return view;
	}

	public void updateSitter()
	{
		if (isAttached()){
			showLoader();
			// Reloads the sitter with only the user id and the listener given, then passes the
			// result with the current session token to createUser so the logged user matches the
			// server.
			new SitterManager(getHomeActivity()).updateSitter(getUserId(), null, null, null, null, null, null, null, new IRequestListener<SitterDto>() {

				@Override
				public void onSuccess(SitterDto result) {
					if (isAttached()) {
						hideLoader();
						getHomeActivity().createUser(getHomeActivity().getLoggedUserSession().getToken(), result);
						// Rows are cleared before reloading because fillOthersLanguages only
						// appends.
						mLanguageContainer.removeAllViews();
						getOthersLanguages();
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

	public void getAllLanguages()
	{
		if(isAttached()) {
			showLoader();
			new OtherManager(getHomeActivity()).getLanguages(new IRequestListener<List<LanguageDto>>() {
				@Override
				public void onSuccess(List<LanguageDto> result) {
					if (isAttached()) {
						hideLoader();
						mAllLanguagesList = result;
						// The sitter's list is fetched only after the catalogue is stored, since
						// the rows are built by iterating the catalogue; on error the chain stops
						// and no rows are built.
						getOthersLanguages();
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

	protected void getOthersLanguages()
	{
		if(isAttached()) {
			showLoader();
			new SitterManager(getHomeActivity()).getLanguages(getUserId(), new IRequestListener<List<LanguageDto>>() {
				@Override
				public void onSuccess(List<LanguageDto> result) {
					if (isAttached()) {
						hideLoader();
						mOthersLanguagesList = result;
						fillOthersLanguages();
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

	public void addOtherLanguage(String ids)
	{
		if(isAttached()) {
			showLoader();
			// The click handler passes a single id made with String.valueOf; the returned list is
			// not used, and updateSitter fetches the sitter's languages again instead.
			new SitterManager(getHomeActivity()).postLanguages(getUserId(), ids, new IRequestListener<List<LanguageDto>>() {
				@Override
				public void onSuccess(List<LanguageDto> result) {
					if (isAttached()) {
						hideLoader();
						getHomeActivity().shortToast(getString(R.string.sitter_language_add));
						updateSitter();
					}
				}

				@Override
				public void onError(NetworkError error) {
					if (isAttached()) {
						hideLoader();
						// The tapped row flipped before the request: the rows are rebuilt from
						// the unchanged list of the sitter's languages.
						mLanguageContainer.removeAllViews();
						fillOthersLanguages();
					}
				}
			});
		}
	}

	public void removeOtherLanguage(String ids)
	{
		if(isAttached()) {
			showLoader();
			// Same flow as addOtherLanguage, with deleteLanguages and the removal toast.
			new SitterManager(getHomeActivity()).deleteLanguages(getUserId(), ids, new IRequestListener<List<LanguageDto>>() {
				@Override
				public void onSuccess(List<LanguageDto> result) {
					if (isAttached()) {
						hideLoader();
						getHomeActivity().shortToast(getString(R.string.sitter_language_remove));
						updateSitter();
					}
				}

				@Override
				public void onError(NetworkError error) {
					if (isAttached()) {
						hideLoader();
						// The tapped row flipped before the request: the rows are rebuilt from
						// the unchanged list of the sitter's languages.
						mLanguageContainer.removeAllViews();
						fillOthersLanguages();
					}
				}
			});
		}
	}

	protected void fillOthersLanguages()
	{
		if(isAttached()) {
			LayoutInflater inflater = (LayoutInflater) getHomeActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// One row per catalogue language, in catalogue order; with an empty catalogue the
			// container stays empty. Rows are appended, so refills clear the container first,
			// while the first fill starts from the freshly inflated layout.
			for(final LanguageDto language : mAllLanguagesList) {
				View mLayoutLanguage = inflater.inflate(R.layout.layout_item_language_profile, null);

				TextView name = mLayoutLanguage.findViewById(R.id.name);
				name.setText(language.getName());

				ImageView add = mLayoutLanguage.findViewById(R.id.icon_add);

				// The row carries its language id and selection flag as tags, so the click
				// listener reads its state from the view rather than from the lists.
				mLayoutLanguage.setTag(R.id.other_language_id, language.getId());
				mLayoutLanguage.setTag(R.id.is_other_language_selected, false);

				// Selection is decided by List.contains, which relies on LanguageDto equality; on
				// a match the flag is set and the selected drawable is shown, otherwise the
				// layout's own icon stays.
				if (mOthersLanguagesList.contains(language)) {
					mLayoutLanguage.setTag(R.id.is_other_language_selected, true);
					add.setImageDrawable(ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose));
				}

				mLanguageContainer.addView(mLayoutLanguage);

				mLayoutLanguage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag holds the boxed id set when the row was built, unboxed here; for
						// example id 12 becomes the request string "12".
						long otherLanguageId = (long) v.getTag(R.id.other_language_id);
						// Icon and flag flip at once, from the flag's value before the click. The
						// server call follows, and the rows are rebuilt from its data after
						// success, or as they were after a failure.
						add.setImageDrawable(((boolean) v.getTag(R.id.is_other_language_selected)) ?
								ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_grisfondblanc) :
								ContextCompat.getDrawable(getHomeActivity(), R.drawable.ic_coche_blancfondrose));

						// on decoche
						if ((boolean) v.getTag(R.id.is_other_language_selected)) {
							v.setTag(R.id.is_other_language_selected, false);
							removeOtherLanguage(String.valueOf(otherLanguageId));

						}
						// on coche
						else {
							v.setTag(R.id.is_other_language_selected, true);
							addOtherLanguage(String.valueOf(otherLanguageId));
						}
					}


				});

			}
		}
	}

	@Override
	protected boolean showToolbarBackButton() {
		return true;
	}

	@Override
	protected boolean showBottomNavigation() {
		return true;
	}

	@Override
	protected int getTitleResId() {
		return R.string.sitter_language_other;
	}
}
