/*
 * Builds an AlertDialog from a brand string and a type string. The pair first picks the layout to
 * inflate, falling back to a one-message layout. The brand is then mapped to a group number, and
 * within that group the type sets the message text, shows and wires optional buttons or images, or
 * hooks up form fields. Button handlers either call methods on the calling activity, cast from the
 * passed context, or look up the header fragment through the given FragmentManager and call into
 * it. Shared values such as locale, points, uid and prices come from the GlobalClass application
 * object.
 */
package org.torrolia.www.magiclandru.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.util.Random;

import org.torrolia.www.magiclandru.GlobalClass;
import org.torrolia.www.magiclandru.HeaderFragment;
import org.torrolia.www.magiclandru.MainActivity;
import org.torrolia.www.magiclandru.PlayerActivity;
import org.torrolia.www.magiclandru.R;
import org.torrolia.www.magiclandru.ReadActivity;

/**
 * Holds no fields, so each call builds a fresh view and dialog and one instance can serve any
 * number of dialogs.
 */
public class MyDialogBuilder {

    /**
     * mText plays a different role per type: a string resource name for pony_story, a book name
     * for delete_dialog, a product id for buy_books, a status word for payment_dialog and
     * bookmark, and a tag handed to the header fragment for child_check. The context must be the
     * activity that the chosen branch casts to.
     */
    public AlertDialog getMyDialog(Context context, LayoutInflater inflater, String mBrand, String mType, String mText, FragmentManager fragmentManager) {
        // Captured once and also read inside click listeners, so locale and uid are read again at
        // click time, not frozen at build time.
        GlobalClass globalClass = (GlobalClass) context.getApplicationContext();
        // Any brand and type pair not matched below uses this layout. For example, custom_book
        // with delete_dialog uses it, so it must hold OneMessageText and both CustomButton views.
        int mMessageLayoutId = R.layout.alert_dialog_one_message;
        // First dispatch picks the layout only, and both strings must match. A brand alone never
        // changes the layout, so show_promo under any brand but adventure would get the default
        // one.
        if (mBrand.equals("native_puzzles") && mType.equals("pony_story")) {
            mMessageLayoutId = R.layout.pony_stories_dialog;
        } else if (mBrand.equals("adventure") && mType.equals("show_promo")) {
            mMessageLayoutId = R.layout.games_promo_dialog;
        } else if (mBrand.equals("usual") && mType.equals("search")) {
            mMessageLayoutId = R.layout.search_dialog;
        } else if (mBrand.equals("usual") && mType.equals("contact_us")) {
            mMessageLayoutId = R.layout.contact_us_dialog;
        } else if (mBrand.equals("usual") && mType.equals("exchange_points")) {
            mMessageLayoutId = R.layout.exchange_points_dialog;
        } else if (mBrand.equals("usual") && mType.equals("child_check")) {
            mMessageLayoutId = R.layout.child_check_dialog;
        } else if (mBrand.equals("usual") && mType.equals("no_ads")) {
            mMessageLayoutId = R.layout.remove_ads_dialog;
        } else if (mBrand.equals("usual") && mType.equals("buy_books")) {
            mMessageLayoutId = R.layout.buy_dialog;
        } else if (mBrand.equals("usual") && mType.equals("copyrights")) {
            mMessageLayoutId = R.layout.pony_stories_dialog;
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        // Inflated with a null root, so the layout's root layout params are not applied and the
        // dialog decides the view's size.
        View mView = inflater.inflate(mMessageLayoutId, null);
        mBuilder.setView(mView);
        TextView mMessage = mView.findViewById(R.id.OneMessageText);
        // Stays -1 for an unknown brand, which falls to the default case below and leaves the
        // inflated layout as it is.
        int mTypeInt = -1;
        // Brand names map to eight groups, numbered 0 to 7, that the second switch dispatches on.
        switch (mBrand) {
            case "native_puzzles":
                mTypeInt = 0;
                break;
            case "custom_book":
                mTypeInt = 1;
                break;
            case "adventure":
                mTypeInt = 2;
                break;
            case "puzzles":
                mTypeInt = 3;
                break;
            case "quiz":
                mTypeInt = 4;
                break;
            case "shot":
                mTypeInt = 5;
                break;
            case "paint":
                mTypeInt = 6;
                break;
            case "usual":
                mTypeInt = 7;
                break;
            default:
                break;
        }
        // Second dispatch: within a brand group, the type decides the text and wiring. An unknown
        // type in a known group leaves the layout unchanged.
        switch(mTypeInt) {
            case 0:
                if(mType.equals("pony_story")) {
                    // mText is looked up as a string resource name at runtime rather than through
                    // a compiled id, so the caller picks the story text by name.
                    int resId = context.getResources().getIdentifier(mText, "string", context.getPackageName());
                    String stringMessage = context.getResources().getString(resId);
                    mMessage.setText(stringMessage);
                } else if(mType.equals("success")) {
                    mMessage.setText(R.string.puzzle_success_text);
                }
                break;
            case 1:
                // A switch block is one scope, so these names are also assigned and used by
                // branches under case 7. Each branch must assign them before use.
                Button button1;
                Button button2;
                if(mType.equals("no_additional_heroes")) {
                    // Plain message branches only set text, so the default layout's buttons stay
                    // as the layout declares them.
                    mMessage.setText(R.string.please_select_additional_hero_text);
                } else if(mType.equals("too_much_additional_heroes")) {
                    mMessage.setText(R.string.please_select_less_additional_heroes_text);
                } else if(mType.equals("wait_message")) {
                    mMessage.setText(R.string.please_wait_1_minute);
                } else if(mType.equals("upload_dialog")) {
                    mMessage.setText(R.string.custom_book_upload_text);
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    // The cast runs at build time, so this type must be requested with a
                    // PlayerActivity context, and the method reference is bound then.
                    button1.setOnClickListener(((PlayerActivity)context)::CustomBookFromDB);
                    button1.setText(R.string.choose_from_db_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(((PlayerActivity)context)::CustomBookUploadFile);
                    button2.setText(R.string.choose_file_text);
                } else if(mType.equals("delete_dialog")) {
                    // The book name from mText is placed between the prompt and a question mark,
                    // as in prompt + " " + name + "?".
                    mMessage.setText(context.getResources().getString(R.string.custom_book_delete_text) + " " + mText + "?");
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    // Both buttons call the same method, and the boolean carries the choice: false
                    // for the button labelled no, true for the one labelled yes.
                    button1.setOnClickListener(v -> ((PlayerActivity)context).DeleteCustomBook(v, false));
                    button1.setText(R.string.exit_no_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(v -> ((PlayerActivity)context).DeleteCustomBook(v, true));
                    button2.setText(R.string.exit_yes_text);
                } else if(mType.equals("create_audio_dialog")) {
                    mMessage.setText(R.string.custom_book_create_audio_text);
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    // Same two-button pattern as the delete dialog, but the answer is the method's
                    // only argument and the view is not passed.
                    button1.setOnClickListener(v -> ((PlayerActivity)context).CreateAudioCustomBook(false));
                    button1.setText(R.string.exit_no_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(v -> ((PlayerActivity)context).CreateAudioCustomBook(true));
                    button2.setText(R.string.exit_yes_text);
                }
                break;
            case 2:
                if(mType.equals("show_promo")) {
                    // Only listeners are wired here. Visibility and labels come from the promo
                    // layout that the first dispatch chose for this pair.
                    Button button11 = mView.findViewById(R.id.CustomButton1);
                    Button button22 = mView.findViewById(R.id.CustomButton2);
                    button11.setOnClickListener(((PlayerActivity)context)::GamePromoNoClick);
                    button22.setOnClickListener(((PlayerActivity)context)::GamePromoYesClick);
                }
                break;
            case 3:
                // Only the no_gallery type has text in this group, and any other puzzles type
                // shows the bare default layout.
                if(mType.equals("no_gallery")) {
                    mMessage.setText(R.string.no_gallery_text);
                }
                break;
            case 4:
                // Only restart is handled for the quiz group.
                if(mType.equals("restart")) {
                    mMessage.setText(R.string.try_again_text);
                }
                break;
            case 5:
                if(mType.equals("instructions")) {
                    mMessage.setText(R.string.shot_instruction_text);
                    // Both images are shown only for the instructions type, and other shot types
                    // leave them as the layout declares.
                    ImageView mCustomImage11 = mView.findViewById(R.id.CustomImage1);
                    mCustomImage11.setVisibility(View.VISIBLE);
                    mCustomImage11.setImageResource(R.drawable.shot_instructions_cannon);
                    ImageView mCustomImage22 = mView.findViewById(R.id.CustomImage2);
                    mCustomImage22.setVisibility(View.VISIBLE);
                    mCustomImage22.setImageResource(R.drawable.shot_fire_button);
                }
                break;
            case 6:
                // save and not_saved choose between the two drawing messages, and any other paint
                // type leaves the text unset.
                if(mType.equals("save")) {
                    mMessage.setText(R.string.drawing_saved_text);
                } else if(mType.equals("not_saved")) {
                    mMessage.setText(R.string.drawing_not_saved_text);
                }
                break;
            case 7:
                // The usual group mixes plain messages on the default layout with form layouts
                // chosen in the first dispatch. Each form branch looks up view ids that exist only
                // in its own layout.
                if(mType.equals("no_internet")) {
                    mMessage.setText(R.string.no_internet_notification);
                } else if(mType.equals("no_permissions")) {
                    mMessage.setText(R.string.no_permissions);
                } else if(mType.equals("no_read_permissions")) {
                    mMessage.setText(R.string.no_read_permissions);
                } else if(mType.equals("no_camera_permissions")) {
                    mMessage.setText(R.string.no_camera_permissions);
                } else if(mType.equals("delete_book")) {
                    mMessage.setText(R.string.delete_book_text);
                } else if(mType.equals("custom_books_for_en")) {
                    mMessage.setText(R.string.custom_books_for_en_text);
                } else if(mType.equals("reading_books_for_hi")) {
                    mMessage.setText(R.string.reading_books_for_hi_text);
                } else if(mType.equals("no_bookmarked_books")) {
                    mMessage.setText(R.string.no_bookmarked_books_text);
                } else if(mType.equals("invited_user")) {
                    mMessage.setText(R.string.app_welcome_message);
                } else if(mType.equals("quiz_exist")) {
                    mMessage.setText(R.string.quiz_exist_text);
                } else if(mType.equals("copyrights")) {
                    mMessage.setText(R.string.copyrights_message);
                } else if(mType.equals("video_unavailable")) {
                    mMessage.setText(R.string.video_unavailable_text);
                } else if(mType.equals("update_playlist")) {
                    // Both buttons call back into PlayerActivity, so this type requires that
                    // activity as the context.
                    mMessage.setText(R.string.switch_playlist_hi_vs_en_text);
                    Button button11 = mView.findViewById(R.id.CustomButton1);
                    button11.setVisibility(View.VISIBLE);
                    button11.setOnClickListener(((PlayerActivity)context)::EnglishPlaylistButtonClick);
                    button11.setText(R.string.english_language_text);
                    Button button22 = mView.findViewById(R.id.CustomButton2);
                    button22.setVisibility(View.VISIBLE);
                    button22.setOnClickListener(((PlayerActivity)context)::HindiPlaylistButtonClick);
                    button22.setText(R.string.hindi_language_text);
                } else if(mType.equals("language")) {
                    // The two buttons always offer the two languages other than the current one.
                    // With en, button one switches to hi and button two to ru. With ru, button one
                    // gives en and button two gives hi. With hi, button one gives en and button
                    // two gives ru.
                    mMessage.setText(R.string.language_text);
                    Button button11 = mView.findViewById(R.id.CustomButton1);
                    button11.setVisibility(View.VISIBLE);
                    button11.setOnClickListener(v -> {
                        // The header fragment is found on each click rather than at build time,
                        // and if it is absent the click does nothing.
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            if(globalClass.getCurrentLocale().equals("en")) {
                                headerFragment.setApplicationLanguage(v, "hi");
                            } else {
                                headerFragment.setApplicationLanguage(v, "en");
                            }
                        }
                    });
                    // Labels are fixed at build time, while the listeners above read the locale at
                    // click time, so the two agree while the locale stays unchanged.
                    if(globalClass.getCurrentLocale().equals("en")) {
                        button11.setText(R.string.hindi_language_text);
                    } else {
                        button11.setText(R.string.english_language_text);
                    }
                    Button button22 = mView.findViewById(R.id.CustomButton2);
                    button22.setVisibility(View.VISIBLE);
                    button22.setOnClickListener(v -> {
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            if(globalClass.getCurrentLocale().equals("ru")) {
                                headerFragment.setApplicationLanguage(v, "hi");
                            } else {
                                headerFragment.setApplicationLanguage(v, "ru");
                            }
                        }
                    });
                    if(globalClass.getCurrentLocale().equals("ru")) {
                        button22.setText(R.string.hindi_language_text);
                    } else {
                        button22.setText(R.string.russian_language_text);
                    }
                } else if(mType.equals("send_game_invite")) {
                    mMessage.setText(R.string.invite_game_text_1);
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    button1.setOnClickListener(((PlayerActivity)context)::RemindLaterButtonClick);
                    button1.setText(R.string.review_later_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(((PlayerActivity)context)::InviteYesButtonClick);
                    button2.setText(R.string.invite_yes_text);
                } else if(mType.equals("send_book_invite")) {
                    mMessage.setText(R.string.invite_book_text);
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    // Same two-button pair as the game invite, but bound to ReadActivity, so that
                    // activity must be the context.
                    button1.setOnClickListener(((ReadActivity)context)::RemindLaterButtonClick);
                    button1.setText(R.string.review_later_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(((ReadActivity)context)::InviteYesButtonClick);
                    button2.setText(R.string.invite_yes_text);
                } else if(mType.equals("send_invite")) {
                    mMessage.setText(R.string.invite_text);
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    // send_invite and leave_review both bind to MainActivity and share its
                    // remind-later handler.
                    button1.setOnClickListener(((MainActivity)context)::RemindLaterButtonClick);
                    button1.setText(R.string.review_later_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(((MainActivity)context)::InviteYesButtonClick);
                    button2.setText(R.string.invite_yes_text);
                } else if(mType.equals("leave_review")) {
                    mMessage.setText(R.string.review_text);
                    button1 = mView.findViewById(R.id.CustomButton1);
                    button1.setVisibility(View.VISIBLE);
                    button1.setOnClickListener(((MainActivity)context)::RemindLaterButtonClick);
                    button1.setText(R.string.review_later_text);
                    button2 = mView.findViewById(R.id.CustomButton2);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnClickListener(((MainActivity)context)::ReviewYesButtonClick);
                    button2.setText(R.string.review_yes_text);
                } else if(mType.equals("search")) {
                    EditText mSearchText = mView.findViewById(R.id.SearchField);
                    Button button111 = mView.findViewById(R.id.StartSearch);
                    button111.setOnClickListener(v -> {
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            // The query is lower-cased before it is passed on, and an empty field
                            // is passed as an empty string.
                            headerFragment.SearchClick(v, mSearchText.getText().toString().toLowerCase());
                        }
                    });
                } else if(mType.equals("contact_us")) {
                    TextView mSupportText = mView.findViewById(R.id.SupportText);
                    EditText mMessageText = mView.findViewById(R.id.MessageText);
                    Button mSendMessage = mView.findViewById(R.id.SendMessage);
                    mSendMessage.setOnClickListener(v -> {
                        // An empty message is not emailed, yet the lines below run either way: the
                        // success text shows and the form hides.
                        if(!mMessageText.getText().toString().equals("")) {
                            HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                            if(headerFragment != null) {
                                headerFragment.EmailFunction(globalClass.getFirebaseUid(), mMessageText.getText().toString());
                            }
                        }
                        mSupportText.setText(R.string.support_success_text);
                        // INVISIBLE keeps the field's space in the layout while GONE removes the
                        // send button entirely, so no second send can start from this dialog.
                        mMessageText.setVisibility(View.INVISIBLE);
                        mSendMessage.setVisibility(View.GONE);
                    });
                } else if(mType.equals("exchange_points")) {
                    Button mUnlockBookButton = mView.findViewById(R.id.UnlockBookButton);
                    // Points are read once at build time, and the 50-point threshold decides which
                    // handler the single button gets.
                    int mPointsCount = globalClass.getGamePoints();
                    if(mPointsCount >= 50) {
                        mUnlockBookButton.setOnClickListener(v -> {
                            HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                            if(headerFragment != null) {
                                headerFragment.UnlockWithPoints();
                            }
                        });
                    } else {
                        TextView mPointsText = mView.findViewById(R.id.GamePointsText);
                        // Shows the shortfall, for example 30 points gives first text, " 20 ",
                        // then second text.
                        String mPointsText1 = context.getResources().getString(R.string.not_enough_points_1_text) + " "
                                + (50 - mPointsCount) + " "
                                + context.getResources().getString(R.string.not_enough_points_2_text);
                        mPointsText.setText(mPointsText1);
                        mUnlockBookButton.setText(R.string.unlock_now_text);
                        // Below the threshold the button leads to the child check with the tag
                        // book instead of unlocking.
                        mUnlockBookButton.setOnClickListener(v -> {
                            HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                            if(headerFragment != null) {
                                headerFragment.ChildCheck(v, "book");
                            }
                        });
                    }
                } else if(mType.equals("payment_dialog")) {
                    // mText carries the payment outcome, and a word other than success or failed
                    // leaves the text unset.
                    if(mText.equals("success")) {
                        mMessage.setText(R.string.payment_success);
                    } else if(mText.equals("failed")) {
                        mMessage.setText(R.string.payment_failed);
                    }
                } else if(mType.equals("child_check")) {
                    TextView mChildCheckText = mView.findViewById(R.id.ChildCheckText);
                    TextView mChildCheckTask = mView.findViewById(R.id.ChildCheckTask);
                    Random mRandom = new Random();
                    // Each term is in 0..19, so the sum is 0..38. For example, a = 7 and b = 12
                    // show "7 + 12 =" and only 19 is accepted.
                    int a = mRandom.nextInt(20);
                    int b = mRandom.nextInt(20);
                    String mChildCheckTask1 = a + " + " + b + " =";
                    mChildCheckTask.setText(mChildCheckTask1);
                    EditText mChildCheckAnswer = mView.findViewById(R.id.ChildCheckAnswer);
                    Button mSendAnswer = mView.findViewById(R.id.SendAnswer);
                    int mResult = a + b;
                    mSendAnswer.setOnClickListener(v -> {
                        // The digit-only pattern rejects signs, spaces and empty input. parseInt
                        // can still fail on a digit string too long for an int; the answer then
                        // stays 0 and matches only when both terms were 0.
                        if(!mChildCheckAnswer.getText().toString().equals("")
                                && mChildCheckAnswer.getText().toString().matches("[0-9]+")) {
                            int mChildAnswer = 0;
                            try {
                                mChildAnswer = Integer.parseInt(mChildCheckAnswer.getText().toString());
                            } catch (NumberFormatException ignored) {}
                            if(mChildAnswer == mResult) {
                                HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                                if(headerFragment != null) {
                                    // mText is passed through as the tag that tells the header
                                    // fragment what the check was for.
                                    headerFragment.SendAnswerClick(v, mText);
                                }
                                // Returning skips the error lines below, which every empty,
                                // non-digit or wrong answer reaches.
                                return;
                            }
                        }
                        // The dialog stays open and the prompt turns red, so the user retries the
                        // same task, because a and b are fixed when the dialog is built.
                        mChildCheckText.setText(R.string.child_check_incorrect_answer);
                        mChildCheckText.setTextColor(Color.RED);
                    });
                } else if(mType.equals("no_ads")) {
                    Button mRemoveAdsButton = mView.findViewById(R.id.RemoveAdsButton);
                    mRemoveAdsButton.setOnClickListener(v -> {
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            headerFragment.RemoveAds("no_ads");
                        }
                    });
                    TextView mRemoveAdsPrice = mView.findViewById(R.id.RemoveAdsPrice);
                    // The price string comes from the application object, keyed by the same
                    // product id that is passed to RemoveAds.
                    mRemoveAdsPrice.setText(globalClass.getInAppProductsPrice("no_ads"));
                } else if(mType.equals("buy_books")) {
                    TextView mBookTitleText = mView.findViewById(R.id.BookTitleText);
                    // The title comes from the application object, not from mText. mText is the
                    // product id used only for the one-book price.
                    mBookTitleText.setText(globalClass.getBookNameFromList());
                    TextView mBookPriceText = mView.findViewById(R.id.BookPriceText);
                    mBookPriceText.setText(globalClass.getInAppProductsPrice(mText));
                    TextView mAllBooksPriceText = mView.findViewById(R.id.AllBooksPriceText);
                    // The all-books price always uses one fixed product id, whatever mText holds.
                    mAllBooksPriceText.setText(globalClass.getInAppProductsPrice("all_pony_books_part_1"));
                    Button mBuyOneBookButton = mView.findViewById(R.id.BuyOneBookButton);
                    mBuyOneBookButton.setOnClickListener(v -> {
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            // Only a mode word is passed here, and no book id comes from this
                            // dialog.
                            headerFragment.BuyBook("one_book");
                        }
                    });
                    Button mBuyAllBooksButton = mView.findViewById(R.id.BuyAllBooksButton);
                    mBuyAllBooksButton.setOnClickListener(v -> {
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            headerFragment.BuyBook("all_books");
                        }
                    });
                } else if(mType.equals("bookmark")) {
                    // mText carries whether the bookmark was added or removed, and any other word
                    // leaves the text unset.
                    if(mText.equals("added")) {
                        mMessage.setText(R.string.add_bookmark_text);
                    } else if(mText.equals("removed")) {
                        mMessage.setText(R.string.remove_bookmark_text);
                    }
                } else if(mType.equals("exit")) {
                    mMessage.setText(R.string.exit_text);
                    // Exit uses the default layout's two custom buttons: button one for no, button
                    // two for yes.
                    Button mExitNoButton = mView.findViewById(R.id.CustomButton1);
                    mExitNoButton.setVisibility(View.VISIBLE);
                    mExitNoButton.setOnClickListener(v -> {
                        HeaderFragment headerFragment  = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            headerFragment.ExitNo();
                        }
                    });
                    mExitNoButton.setText(R.string.exit_no_text);
                    Button mExitYesButton = mView.findViewById(R.id.CustomButton2);
                    mExitYesButton.setVisibility(View.VISIBLE);
                    mExitYesButton.setOnClickListener(v -> {
                        HeaderFragment headerFragment = (HeaderFragment)fragmentManager.findFragmentById(R.id.headerFragment);
                        if(headerFragment != null) {
                            headerFragment.ExitYes();
                        }
                    });
                    mExitYesButton.setText(R.string.exit_yes_text);
                }
                break;
            default:
                break;
        }
        // The builder holds the same view instance, so every change made to it after the first
        // setView is part of the dialog.
        mBuilder.setView(mView);
        // create() builds the dialog without showing it, so the caller must show it.
        return mBuilder.create();
    }
}
