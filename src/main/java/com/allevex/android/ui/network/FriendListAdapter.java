/*
 * Shows people from two lists, parents and sitters, in a RecyclerView whose rows all use one
 * layout. The mode given at construction picks the rows: 0 shows only parents, 1 only sitters, and
 * any other value shows all parents followed by all sitters. Data arrives through the list setters
 * or the addAll methods, and onBindViewHolder fills each FriendViewHolder from the matching entry,
 * hiding the fields that don't apply. Row and chat taps travel from the holder to the registered
 * OnClickUserListener as adapter positions, which callers map back to a list entry.
 */
package com.allevex.android.ui.network;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.github.ornolfr.ratingview.RatingView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.joda.time.Years;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger log = LoggerFactory.getLogger ( FriendListAdapter.class );
    /**
     * Both lists start empty; the setters keep the caller's list itself, so later addAll calls
     * append into that same list.
     */
    private List<SitterDto> mSitterList = new ArrayList<>();
    private List<ParentDto> mParentList = new ArrayList<>();
    protected final Context mContext;
    /**
     * Fixed per adapter: 0 means parents only, 1 sitters only, any other value parents then
     * sitters.
     */
    protected int mType;


    /**
     * Without a listener the holder's tap handlers do nothing.
     */
    public void setMClickUserListener(OnClickUserListener mClickUserListener) {
        this.mClickUserListener = mClickUserListener;
    }

    /**
     * Package-private so the inner FriendViewHolder can read it when a tap arrives.
     */
    OnClickUserListener mClickUserListener;


    /**
     * A null context is rejected with NullPointerException before any field is set.
     */
    public FriendListAdapter(@NonNull Context context, int type) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        mContext = context;
        mType = type;
    }

    /**
     * Unlike addAllSitters, the setters don't call notifyDataSetChanged, so rows already shown
     * keep their old content until the next refresh.
     */
    public void setMSitterList(List<SitterDto> mSitterList) {
        this.mSitterList = mSitterList;
    }

    public void setMParentList(List<ParentDto> mParentList) {
        this.mParentList = mParentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type; attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        return new FriendViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FriendViewHolder.
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;

        log.error("TYPE " + mType);
        // Sitters-only mode: the position indexes mSitterList directly.
        if (mType == 1) {
            final SitterDto item = mSitterList.get(position);
            friendViewHolder.mTextViewName.setText(item.getFullName());
            // Holders are reused across positions, so each visibility that can vary is set on
            // every bind instead of relying on the layout default.
            friendViewHolder.mChatIcon.setVisibility(View.VISIBLE);

            // A missing rating shows as zero rather than leaving a previous row's value.
            if (item.getRating() != null) {
                friendViewHolder.mRatingView.setRating((float) item.getRating().doubleValue());
            } else {
                friendViewHolder.mRatingView.setRating(0f);
            }

            if (item.getPrice() != null) {
                // The price is held in hundredths of the currency unit: a price of 1250 becomes
                // 12.5, formatted in the default locale's currency, for example "$12.50"; the
                // plural form is picked by the raw integer 1250.
                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                String moneyString = formatter.format(item.getPrice().doubleValue() / 100d);

                friendViewHolder.mTextViewPrice.setText(mContext.getResources().getQuantityString(R.plurals.price_per_hour,
                        item.getPrice().intValue(), moneyString));
            } else {
                friendViewHolder.mTextViewPrice.setText(mContext.getString(R.string.error_unknown_price));
            }

            // The age line appears only with a birthday; if getAge still returns null the text
            // reads as zero years.
            if (item.getBirthday() != null) {
                Years sitterAge = item.getAge();
                int years = 0;
                if (sitterAge != null) {
                    years = sitterAge.getYears();
                }

                friendViewHolder.mTextViewAge.setText(mContext.getResources().getQuantityString(R.plurals.age,
                        years, years));
                friendViewHolder.mTextViewAge.setVisibility(View.VISIBLE);
            } else {
                friendViewHolder.mTextViewAge.setVisibility(View.GONE);
            }
            if (item.getAvgResponseTime() != null) {
                // The label and the formatted delay are joined with one space.
                friendViewHolder.mTextViewAverageResponseDelay.setText(mContext.getString(R.string.profile_delay_sitter) + " " +
                        item.getAvgResponseTimeFormated());
                friendViewHolder.mTextViewAverageResponseDelay.setVisibility(View.VISIBLE);
            }else {
                friendViewHolder.mTextViewAverageResponseDelay.setVisibility(View.GONE);
            }
            if (item.getDistance() != null) {
                friendViewHolder.mTextViewDistance.setText(item.getDistanceFormatted());
                friendViewHolder.mTextViewDistance.setVisibility(View.VISIBLE);
            }else {
                friendViewHolder.mTextViewDistance.setVisibility(View.GONE);
            }
            // Picasso loads the avatar in the background, showing the empty-avatar drawable while
            // loading and also when the load fails.
            Picasso.with(mContext)
                    .load(item.getAvatar())
                    .error(R.drawable.ic_empty_avatar)
                    .placeholder(R.drawable.ic_empty_avatar)
                    .into(friendViewHolder.mImageViewPicture);
            // INVISIBLE, unlike GONE, keeps the badge's space so the row's layout doesn't shift.
            friendViewHolder.mImageViewCertification.setVisibility(item.isCertified() ? View.VISIBLE : View.INVISIBLE);
        } else if (mType == 0) {
            // Parents-only mode hides every sitter field; it sets neither the avatar nor the chat
            // icon, which keep whatever the layout or an earlier bind gave them.
            log.error("PARENT");
            final ParentDto item = mParentList.get(position);
            friendViewHolder.mTextViewName.setText(item.getFullName());
            if (item.getRating() != null) {
                friendViewHolder.mRatingView.setRating((float) item.getRating().doubleValue());
            } else {
                friendViewHolder.mRatingView.setRating(0f);
            }
            friendViewHolder.mTextViewDistance.setVisibility(View.GONE);
            friendViewHolder.mTextViewAge.setVisibility(View.GONE);
            friendViewHolder.mTextViewAverageResponseDelay.setVisibility(View.GONE);
            friendViewHolder.mTextViewPrice.setVisibility(View.GONE);
            friendViewHolder.mImageViewCertification.setVisibility(View.GONE);
        } else {
            // Mixed list: parents first, then sitters
            if(position >= mParentList.size()) {
                // Positions below the parent count are parents and the rest are sitters offset by
                // that count: with 3 parents and 2 sitters, position 4 reads mSitterList index 1.
                final SitterDto item = mSitterList.get(position - mParentList.size());
                friendViewHolder.mTextViewName.setText(item.getFullName());
                friendViewHolder.mChatIcon.setVisibility(View.VISIBLE);
                if (item.getRating() != null) {
                    friendViewHolder.mRatingView.setRating((float) item.getRating().doubleValue());
                } else {
                    friendViewHolder.mRatingView.setRating(0f);
                }

                if (item.getPrice() != null) {
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    String moneyString = formatter.format(item.getPrice().doubleValue() / 100d);

                    friendViewHolder.mTextViewPrice.setText(mContext.getResources().getQuantityString(R.plurals.price_per_hour,
                            item.getPrice().intValue(), moneyString));
                } else {
                    friendViewHolder.mTextViewPrice.setText(mContext.getString(R.string.error_unknown_price));
                }
                // Parent rows in this same list hide the price, so a reused holder needs it made
                // visible again.
                friendViewHolder.mTextViewPrice.setVisibility(View.VISIBLE);

                if (item.getBirthday() != null) {
                    Years sitterAge = item.getAge();
                    int years = 0;
                    if (sitterAge != null) {
                        years = sitterAge.getYears();
                    }

                    friendViewHolder.mTextViewAge.setText(mContext.getResources().getQuantityString(R.plurals.age,
                            years, years));
                    friendViewHolder.mTextViewAge.setVisibility(View.VISIBLE);
                } else {
                    friendViewHolder.mTextViewAge.setVisibility(View.GONE);
                }
                if (item.getAvgResponseTime() != null) {
                    friendViewHolder.mTextViewAverageResponseDelay.setText(mContext.getString(R.string.profile_delay_sitter) + " " +
                            item.getAvgResponseTimeFormated());
                    friendViewHolder.mTextViewAverageResponseDelay.setVisibility(View.VISIBLE);
                } else {
                    friendViewHolder.mTextViewAverageResponseDelay.setVisibility(View.GONE);
                }
                if (item.getDistance() != null) {
                    friendViewHolder.mTextViewDistance.setText(item.getDistanceFormatted());
                    friendViewHolder.mTextViewDistance.setVisibility(View.VISIBLE);
                } else {
                    friendViewHolder.mTextViewDistance.setVisibility(View.GONE);
                }
                Picasso.with(mContext)
                        .load(item.getAvatar())
                        .error(R.drawable.ic_empty_avatar)
                        .placeholder(R.drawable.ic_empty_avatar)
                        .into(friendViewHolder.mImageViewPicture);
                friendViewHolder.mImageViewCertification.setVisibility(item.isCertified() ? View.VISIBLE : View.INVISIBLE);
            }
            else {

                final ParentDto parent = mParentList.get(position);
                friendViewHolder.mTextViewName.setText(parent.getFullName());
                // Parent rows in the mixed list have no chat icon, so only sitter rows there can
                // trigger onChatClick.
                friendViewHolder.mChatIcon.setVisibility(View.GONE);
                Picasso.with(mContext)
                        .load(parent.getAvatar())
                        .error(R.drawable.ic_empty_avatar)
                        .placeholder(R.drawable.ic_empty_avatar)
                        .into(friendViewHolder.mImageViewPicture);
                if (parent.getRating() != null) {
                    friendViewHolder.mRatingView.setRating((float) parent.getRating().doubleValue());
                } else {
                    friendViewHolder.mRatingView.setRating(0f);
                }
                // Sitter-only fields are hidden for parents.
                friendViewHolder.mTextViewDistance.setVisibility(View.GONE);
                friendViewHolder.mTextViewAge.setVisibility(View.GONE);
                friendViewHolder.mTextViewAverageResponseDelay.setVisibility(View.GONE);
                friendViewHolder.mTextViewPrice.setVisibility(View.GONE);
                friendViewHolder.mImageViewCertification.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Mixed mode counts both lists, for example 3 parents and 2 sitters give 5 rows.
        return mType == 0 ? mParentList.size() : (mType == 1 ? mSitterList.size() : mParentList.size() + mSitterList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all holders are interchangeable.
        return mType;
    }

    /**
     * The position is an index into the sitter list itself; in mixed mode a caller subtracts the
     * parent count from an adapter position first.
     */
    public SitterDto getItemSitter(int position) {
        return mSitterList.get(position);
    }

    public ParentDto getItemParent(int position) {
        return mParentList.get(position);
    }

    /**
     * Appends and redraws the whole list; a null list throws before anything changes.
     */
    public void addAllParents(@NonNull List<ParentDto> parents) {
        if (parents == null) {
            throw new NullPointerException("parents");
        }
        mParentList.addAll(parents);
        notifyDataSetChanged();
    }

    public void addAllSitters(@NonNull List<SitterDto> sitters) {
        if (sitters == null) {
            throw new NullPointerException("sitters");
        }
        mSitterList.addAll(sitters);
        notifyDataSetChanged();
    }


    /**
     * An inner class, not static, so its tap handlers can reach the adapter's listener.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_picture)
        public CircleImageView mImageViewPicture;
        @BindView(R.id.item_certification)
        public ImageView mImageViewCertification;
        @BindView(R.id.item_name)
        public TextView mTextViewName;
        @Nullable
        @BindView(R.id.rating_view)
        public RatingView mRatingView;
        @BindView(R.id.item_price)
        public TextView mTextViewPrice;
        @Nullable
        @BindView(R.id.item_age)
        public TextView mTextViewAge;
        @Nullable
        @BindView(R.id.item_common_friends)
        public TextView mTextViewCommonFriends;
        @BindView(R.id.item_average_response_delay)
        public TextView mTextViewAverageResponseDelay;
        @Nullable
        @BindView(R.id.item_distance)
        public TextView  mTextViewDistance;
        @BindView(R.id.view_chat)
        public ImageView mChatIcon;

        public FriendViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and wires the two @OnClick methods through
            // FriendListAdapter$FriendViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on a tap anywhere on the row; the position passed on is the adapter position, which
         * in mixed mode spans parents then sitters.
         */
        @OnClick(R.id.item)
        void onSelect() {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while data changes are
            // pending. Such a tap is ignored.
            int position = getAdapterPosition();
            if(mClickUserListener != null && position != RecyclerView.NO_POSITION) {
                mClickUserListener.onItemClick(position);
            }
        }


        @OnClick(R.id.view_chat)
        void chat() {
            // Same guard as onSelect: with no listener or no position the tap is dropped.
            int position = getAdapterPosition();
            if(mClickUserListener != null && position != RecyclerView.NO_POSITION) {
                mClickUserListener.onChatClick(position);
            }
        }
    }


    /**
     * Both callbacks receive adapter positions, not list indexes.
     */
    public interface OnClickUserListener {
        void onItemClick(int position);
        void onChatClick(int position);
    }
}
