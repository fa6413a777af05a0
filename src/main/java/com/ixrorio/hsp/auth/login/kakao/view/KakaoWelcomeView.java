/*
 * Shows a welcome screen where the user must accept the mandatory terms before an app login can
 * start. Portrait and landscape layouts are inflated once and rebound on every rotation. The
 * constructor clears the welcome-login flag, inflates both layouts, makes the window full screen
 * and applies the theme to both layouts, then binds the current one through onRotate. onRotate
 * calls initView, which finds the checkboxes by tag and attaches listeners. Consent and fold state
 * live in static fields, so they outlive rotation and the view instance, until resetCheckBoxItems
 * clears them. A login tap with mandatory consent sends the terms answers and starts the login,
 * and its result handler closes the views or reports the error.
 */
package com.ixrorio.hsp.auth.login.kakao.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPTermsOfService;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class KakaoWelcomeView extends ContentViewContainer {

    private static final String TAG = "KakaoWelcomeView";

    /**
     * Both layouts are built once in the constructor. applyUiTheme styles both of them, and
     * onRotate only swaps which one is bound and shown.
     */
    private final View mPortView;
    private final View mLandView;
    /** Layouts whose checkbox padding initView has already widened. */
    private final List<View> mPaddedViews = new ArrayList<View>();

    /**
     * initView rebinds these five fields and layout_items to the layout being shown, so after a
     * rotation they point into the new layout. They stay null until the first initView call.
     */
    private CheckBox checkBox_agreeMandatory;
    private CheckBox checkBox_termsOfUse;
    private CheckBox checkBox_privacyCollection;
    private CheckBox checkBox_privacyConsignment;
    private CheckBox checkBox_privacyProviding;

    private View layout_items;

    /**
     * A zero-length array used only as a monitor. It guards mIsProcessing between the login
     * button's click handler and the login result handler.
     */
    private final Object[] lock = new Object[0];
    /**
     * Set just before the login request is sent and cleared when its result arrives. While it is
     * true, taps on the login button do nothing.
     */
    private boolean mIsProcessing = false;
    
    /**
     * These flags are static, so consent choices and the fold state survive rotation and a new
     * instance of this view. initView copies them back into whichever layout it binds.
     */
    private static boolean mAgreeMandatory = false;
    private static boolean mAgreePrivacyProviding = false;
    private static boolean mUnfoldItems = false;

    public KakaoWelcomeView(HSPUiUri uri) {
        super(uri);
        Log.d(TAG, "KakaoWelcomeView");

        // Cleared on every construction and set true only in the successful login result, so a
        // true value left by an earlier welcome screen is not carried into this one.
        HSPLoginService.setWelcomeLogin(false);
        
        mPortView = ResourceUtil.getLayout("hsp_auth_kakao_welcome_port");
        mLandView = ResourceUtil.getLayout("hsp_auth_kakao_welcome_land");
        ResourceUtil.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // UI Theme 설정
        applyUiTheme();
        // Binds and shows the layout for the current orientation. This is the first initView call,
        // so the checkbox fields are null before this line.
        onRotate(DeviceController.getOrientation());
    }

    /**
     * Leaving by back clears all consent state, so the next welcome screen starts with every box
     * unchecked and the item list folded.
     */
    @Override
    protected void onBackButtonPressed() {
        super.onBackButtonPressed();
        resetCheckBoxItems(this);
    }

    /**
     * Clears only the static flags; no checkbox is touched because no view is given.
     */
    public static void resetCheckBoxItems() {
        resetCheckBoxItems(null);
    }

    /**
     * Resets the static flags. For a given view, it also unchecks its mandatory and providing
     * boxes and re-applies the fold state, which hides the item list. Unchecking a checked
     * mandatory box fires its listener, which also unchecks the three dependent boxes. The null
     * checks cover a view whose initView has not bound the checkboxes yet.
     */
    public static void resetCheckBoxItems(KakaoWelcomeView kakaoWelcomeView) {
        mAgreeMandatory = false;
        mAgreePrivacyProviding = false;
        mUnfoldItems = false;
        if(kakaoWelcomeView != null) {
            if (kakaoWelcomeView.checkBox_agreeMandatory != null)
                kakaoWelcomeView.checkBox_agreeMandatory.setChecked(false);
            if (kakaoWelcomeView.checkBox_privacyProviding != null)
                kakaoWelcomeView.checkBox_privacyProviding.setChecked(false);
            kakaoWelcomeView.checkUnfoldItems();
        }
    }

    /**
     * Shows the progress dialog again if a login is still running. It takes the internal lock only
     * when the lock is not already held, and onPause releases it.
     */
    @Override
    protected void onResume() {
    	if(LoginService.getLoginService().isLoginProcessing()) {
        	DialogManager.showProgressDialog(false);
        } 
        if(!HSPInternalState.isLock()) {
        	HSPInternalState.lock();
        }
    }

    /**
     * Each call rebinds the whole layout, attaching listeners again and restoring checkbox states
     * from the static fields. Any orientation value other than portrait selects the landscape
     * layout.
     */
    @Override
    protected void onRotate(int orientation) {
    	if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            initView(mPortView);
            setView(mPortView);            
        }
        else {
            initView(mLandView);
            setView(mLandView);
        }
    }

    /**
     * Every result is forwarded to the login service's static handler without checking the request
     * code, so that handler decides which results belong to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        KakaoLoginService.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offsets are added to the current padding rather than replacing it. A left padding of 10 with
     * an offset of 24 becomes 34, and a second call would make it 58.
     */
    private void modifyViewPadding(View v, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        v.setPadding(v.getPaddingLeft() + leftOffset, 
        		v.getPaddingTop() + topOffset, 
        		v.getPaddingRight() + rightOffset, 
        		v.getPaddingBottom() + bottomOffset);
    }

    /**
     * Relies on initView having already bound layout_items for the current layout.
     */
    private void checkUnfoldItems(){        
        if(mUnfoldItems) {
            layout_items.setVisibility(View.VISIBLE);
        }
        else {
            layout_items.setVisibility(View.GONE);
        }
    }

	/**
	 * Every lookup is by tag within the given layout, so both layout resources must carry the same
	 * tags. Each bind replaces the listeners on the views it touches and restores their state from
	 * the static fields.
	 */
	@SuppressWarnings("deprecation")
	private void initView(final View mainView) {
        checkBox_agreeMandatory = (CheckBox) mainView.findViewWithTag("checkBox_agreeMandatory");
        checkBox_termsOfUse = (CheckBox) mainView.findViewWithTag("checkBox_termsOfUse");
        checkBox_privacyCollection = (CheckBox) mainView.findViewWithTag("checkBox_privacyCollection");
        checkBox_privacyConsignment = (CheckBox) mainView.findViewWithTag("checkBox_privacyConsignment");
        checkBox_privacyProviding = (CheckBox) mainView.findViewWithTag("checkBox_privacyProviding");
        layout_items = mainView.findViewWithTag("layout_items");
        View layout_unfoldItems = mainView.findViewWithTag("layout_unfoldItems");
        View layout_privacyConsignment = mainView.findViewWithTag("layout_privacyConsignment");
        View layout_privacyProviding = mainView.findViewWithTag("layout_privacyProviding");
        // The consignment row is only ever made visible here and the providing row only ever
        // hidden, so their other visibility comes from the layout resource. Both flags are read
        // from configuration on every bind.
        if(HSPConfiguration.getInstance(ResourceUtil.getContext()).isTermsShowKakaoPrivacyConsignment()) {
            layout_privacyConsignment.setVisibility(View.VISIBLE);
        }
        if(!HSPConfiguration.getInstance(ResourceUtil.getContext()).isTermsShowPrivacyProviding()) {
            layout_privacyProviding.setVisibility(View.GONE);
        }
        // Before API 17, a CheckBox's left padding does not make room for its button drawable. The
        // drawable's width is added here so the label does not overlap the box. The mandatory and
        // providing boxes use the wider clickable image. The rest use the mandatory image. Each
        // layout is widened once, as a rotation binds it again.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && !mPaddedViews.contains(mainView)) {
            mPaddedViews.add(mainView);
            int width_checkbox_clickable = ResourceUtil.getDrawable("hsp_auth_kakao_welcome_terms_checkbox_clickable_on").getIntrinsicWidth();
            int width_checkbox = ResourceUtil.getDrawable("hsp_auth_kakao_welcome_terms_checkbox_mandatory_on").getIntrinsicWidth();

            modifyViewPadding(checkBox_agreeMandatory, width_checkbox_clickable, 0, 0, 0);
            modifyViewPadding(checkBox_privacyProviding, width_checkbox_clickable, 0, 0, 0);
            modifyViewPadding(checkBox_termsOfUse, width_checkbox, 0, 0, 0);
            modifyViewPadding(checkBox_privacyCollection, width_checkbox, 0, 0, 0);
            modifyViewPadding(checkBox_privacyConsignment, width_checkbox, 0, 0, 0);
        }

        // The busy flag is checked under the lock, so taps while a request is out are ignored.
        // Without mandatory consent, an alert is shown and no login starts.
        View loginButtonView = mainView.findViewWithTag("layout_login");
        loginButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Kakao Connect");
                
                synchronized (lock) {
                    if(!mIsProcessing) {
                    	if(mAgreeMandatory) {
                    		kakaoLogin();
                    	} else {
                            DialogManager.showAlertDialogWithOkButton(ResourceUtil.getString("hsp.auth.kakao.welcome.terms.alert"), null);
                    	}
                    }
                }
            }
        });
        // Restores state before this bind's listeners are attached. The three dependent boxes all
        // mirror the single mandatory flag.
        checkBox_agreeMandatory.setChecked(mAgreeMandatory);
        checkBox_termsOfUse.setChecked(mAgreeMandatory);
        checkBox_privacyCollection.setChecked(mAgreeMandatory);
        checkBox_privacyConsignment.setChecked(mAgreeMandatory);
        checkBox_privacyProviding.setChecked(mAgreePrivacyProviding);

        // Toggling the mandatory box records the flag and sets the three dependent boxes to match.
        // The dependent boxes get no listener here, but kakaoLogin reads the terms-of-use and
        // privacy-collection boxes directly.
        CompoundButton.OnCheckedChangeListener agreeMandatoryListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                mAgreeMandatory = isChecked;
                checkBox_termsOfUse.setChecked(isChecked);
                checkBox_privacyCollection.setChecked(isChecked);
                checkBox_privacyConsignment.setChecked(isChecked);
            }
        };
        checkBox_agreeMandatory.setOnCheckedChangeListener(agreeMandatoryListener);
        // Only the static flag is updated; kakaoLogin sends this flag, not the box's checked
        // state.
        CompoundButton.OnCheckedChangeListener agreePrivacyProvidingListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                mAgreePrivacyProviding = isChecked;
            }
        };
        checkBox_privacyProviding.setOnCheckedChangeListener(agreePrivacyProvidingListener);
        // Applies the saved fold state to the newly bound layout. Each tap on the fold row then
        // flips the static flag and applies it again.
        checkUnfoldItems();
        View.OnClickListener unfoldListener = new View.OnClickListener() {
            public void onClick(View v) {
                mUnfoldItems = !mUnfoldItems;
                checkUnfoldItems();
            }
        };
        layout_unfoldItems.setOnClickListener(unfoldListener);

        // Each terms link reloads the service properties first and opens its page only on success;
        // on failure it only logs. The page opens with _gnbShow and _history set to false and
        // _closecurrentview set to true.
        TextView gameUseWebBtn = (TextView) mainView.findViewWithTag("textView_termsOfUse");
        gameUseWebBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		HSPServiceProperties serviceProperty = HSPCore.getInstance().getServiceProperties();
        		serviceProperty.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
					@Override
					public void onServicePropertiesLoad(HSPResult result) {
						if (!result.isSuccess()) {
							Log.d(TAG, "there is error with getting LNC Info");
						} else {
							HSPUiUri gameTermsUri = HSPUiFactory.getUiUri("supports.terms.ixrorio");
							gameTermsUri.setParameter("_gnbShow", "false");
							gameTermsUri.setParameter("_history", "false");
							gameTermsUri.setParameter("_closecurrentview", "true");
							HSPUiLauncher.getInstance().launch(gameTermsUri);
						}
					}
				});
        	}
        });
        // Same pattern as the terms-of-use link, opening the privacy-collection page.
        TextView privacyCollectionWebBtn = (TextView) mainView.findViewWithTag("textView_privacyCollection");
        privacyCollectionWebBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		HSPServiceProperties serviceProperty = HSPCore.getInstance().getServiceProperties();
        		serviceProperty.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
					@Override
					public void onServicePropertiesLoad(HSPResult result) {
						if (!result.isSuccess()) {
							Log.d(TAG, "there is error with getting LNC Info");
						} else {
							HSPUiUri gameTermsUri = HSPUiFactory.getUiUri("supports.terms.personal.collection");
							gameTermsUri.setParameter("_gnbShow", "false");
							gameTermsUri.setParameter("_history", "false");
							gameTermsUri.setParameter("_closecurrentview", "true");
							HSPUiLauncher.getInstance().launch(gameTermsUri);
						}
					}
				});
        	}
        });
        // Same pattern, opening the privacy-consignment page.
        TextView privacyConsignmentWebBtn = (TextView) mainView.findViewWithTag("textView_privacyConsignment");
        privacyConsignmentWebBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		HSPServiceProperties serviceProperty = HSPCore.getInstance().getServiceProperties();
        		serviceProperty.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
					@Override
					public void onServicePropertiesLoad(HSPResult result) {
						if (!result.isSuccess()) {
							Log.d(TAG, "there is error with getting LNC Info");
						} else {
							HSPUiUri gameTermsUri = HSPUiFactory.getUiUri("supports.terms.kakao.personal.consignment");
							gameTermsUri.setParameter("_gnbShow", "false");
							gameTermsUri.setParameter("_history", "false");
							gameTermsUri.setParameter("_closecurrentview", "true");
							HSPUiLauncher.getInstance().launch(gameTermsUri);
						}
					}
				});
        	}
        });
        // Same pattern, opening the privacy-providing page.
        TextView privacyProvidingWebBtn = (TextView) mainView.findViewWithTag("textView_privacyProviding");
        privacyProvidingWebBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		HSPServiceProperties serviceProperty = HSPCore.getInstance().getServiceProperties();
        		serviceProperty.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
					@Override
					public void onServicePropertiesLoad(HSPResult result) {
						if (!result.isSuccess()) {
							Log.d(TAG, "there is error with getting LNC Info");
						} else {
							HSPUiUri gameTermsUri = HSPUiFactory.getUiUri("supports.terms.personal.providing");
							gameTermsUri.setParameter("_gnbShow", "false");
							gameTermsUri.setParameter("_history", "false");
							gameTermsUri.setParameter("_closecurrentview", "true");
							HSPUiLauncher.getInstance().launch(gameTermsUri);
						}
					}
				});
        	}
        });
    }

    /**
     * Builds the terms answers from the current state. Two entries are always added, and a third
     * for the providing flag only when configuration shows that row, so the list has two or three
     * entries. The list is handed to setTermsOfService before the login request is sent.
     */
    private void kakaoLogin() {
		Log.d(TAG, "kakaoLogin");

		List<HSPTermsOfService> terms = new ArrayList<HSPTermsOfService>();

		HSPTermsOfService term = new HSPTermsOfService();
		term.category = "agreedApplicationTerms";
		term.answer = checkBox_termsOfUse.isChecked();
		terms.add(term);

		term = new HSPTermsOfService();
		term.category = "agreedPrivacyCollection";
		term.answer = checkBox_privacyCollection.isChecked();
		terms.add(term);

		if(HSPConfiguration.getInstance(ResourceUtil.getContext()).isTermsShowPrivacyProviding()) {
			term = new HSPTermsOfService();
			term.category = "agreedProvidePaycoWithPrivacy";
			term.answer = mAgreePrivacyProviding;
			terms.add(term);
		}

		HSPUtil.setTermsOfService(terms, null);

		// Runs inside the click handler's synchronized block, so the busy flag is set while the
		// lock is held. The progress dialog is shown before the request goes out.
		mIsProcessing = true;
		DialogManager.showProgressDialog(false);
		LoginService.getLoginService().appLogin(ResourceUtil.getActivity(), new HSPResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] data) {
				synchronized (lock) {
        	         mIsProcessing = false;
                     // The busy flag is cleared on every result. A failure is handled only when
                     // context is null; otherwise it is just logged. With a null context, code
                     // 4097 (logged as a connection failure) and the two codes tested below close
                     // all views. Code 16389 only closes the progress dialog, and any other code
                     // shows an error dialog.
                     if (!result.isSuccess()) {
                         if (context == null) {
                             if (result.getCode() == 4097) {
                                 Log.d(TAG, "HSP_RESULT_CODE_CONNECTION_FAIL");
                                 closeAllView();
                             } else {
                                 if (result.getCode() != 16389) {
                                     if(result.getCode() == -2130706321 || result.getCode() == 1310831) {
                                         closeAllView();
                                     } else {
                                         HSPResultUtil.showErrorAlertDialog(result);
                                     }
                                 } else {
                                     DialogManager.closeProgressDialog();
                                 }
                             }
                         } else {
                             Log.d(TAG, "in");
                         }
                     } else {
                        // The welcome-login flag is set before the views close, so it is already
                        // true when this screen is torn down.
                        HSPLoginService.setWelcomeLogin(true);
                     	closeAllView();
                     }
				}
			}
		});
    }

	/**
	 * Runs once, from the constructor, on both layouts. Every theme setting is optional: a null
	 * setting, or a drawable or scale type that resolves to null, keeps the layout's default.
	 * Color strings go through Color.parseColor, which throws IllegalArgumentException for a
	 * string it cannot parse, such as one without a leading '#'.
	 */
	private void applyUiTheme() {
		final ImageView welcomeBgPort = (ImageView) mPortView.findViewWithTag("hsp.auth.kakao.welcome.background");
		final ImageView welcomeBgLand = (ImageView) mLandView.findViewWithTag("hsp.auth.kakao.welcome.background");
		final View loginButtonPort = mPortView.findViewWithTag("layout_login");
        final View loginButtonLand = mLandView.findViewWithTag("layout_login");
		final TextView loginButtonTextPort = (TextView) mPortView.findViewWithTag("hsp.auth.kakao.welcome.login.button.text");
        final TextView loginButtonTextLand = (TextView) mLandView.findViewWithTag("hsp.auth.kakao.welcome.login.button.text");
        final KakaoWelcomeViewTheme theme = new KakaoWelcomeViewTheme();

        // The portrait background gets its image, scale type and color in turn. The color is set
        // as the view background, so it shows behind the image.
        String bgImagePort = theme.getBackgroundImagePort();
        if (bgImagePort != null) {
            Drawable d = ResourceUtil.getDrawable(bgImagePort);
            if (d != null) {
            	welcomeBgPort.setImageDrawable(d);
            }
        }

        String bgImageScaleTypePort = theme.getBackgroundImageScaleTypePort();
        if (bgImageScaleTypePort != null) {
            ImageView.ScaleType scaleType = HSPUiTheme.getScaleType(bgImageScaleTypePort);
            if (scaleType != null)
            	welcomeBgPort.setScaleType(scaleType);
        }

        String bgColorPort = theme.getBackgroundColorPort();
        if (bgColorPort != null) {
        	welcomeBgPort.setBackgroundColor(Color.parseColor(bgColorPort)); 
        }

        // The landscape background follows the same steps with its own settings.
        String bgImageLand = theme.getBackgroundImageLand();
        if (bgImageLand != null) {
            Drawable d = ResourceUtil.getDrawable(bgImageLand);
            if (d != null) {
            	welcomeBgLand.setImageDrawable(d);
            }
        }

        String bgImageScaleTypeLand = theme.getBackgroundImageScaleTypeLand();
        if (bgImageScaleTypeLand != null) {
            ImageView.ScaleType scaleType = HSPUiTheme.getScaleType(bgImageScaleTypeLand);
            if (scaleType != null)
            	welcomeBgLand.setScaleType(scaleType);
        }

        String bgColorLand = theme.getBackgroundColorLand();
        if (bgColorLand != null) {
        	welcomeBgLand.setBackgroundColor(Color.parseColor(bgColorLand)); 
        }

        	String loginButtonBgImage = theme.getLoginButtonBackgroundImage();
        	if (loginButtonBgImage != null) {
        		Drawable buttonBg = ResourceUtil.getDrawable(loginButtonBgImage);
        		if (buttonBg != null) {
        			// Each button gets its own Drawable instance. Padding is zeroed so the image
        			// fills the button.
        			loginButtonPort.setBackgroundDrawable(buttonBg);
                    loginButtonLand.setBackgroundDrawable(ResourceUtil.getDrawable(loginButtonBgImage));
                    loginButtonPort.setPadding(0, 0, 0, 0);
                    loginButtonLand.setPadding(0, 0, 0, 0);
                }
            }

            // One parsed color is applied to both text views.
            String loginButtonTextColor = theme.getLoginButtonTextColor();
            if (loginButtonTextColor != null) {
                int textColor = Color.parseColor(loginButtonTextColor);
                loginButtonTextPort.setTextColor(textColor);
                loginButtonTextLand.setTextColor(textColor);
            }
            String loginButtonTextShadowColor = theme.getLoginButtonTextShadowColor();
            if (loginButtonTextShadowColor != null) {
                int textShadowColor = Color.parseColor(loginButtonTextShadowColor);
                // The shadow uses radius 0, no horizontal offset and a vertical offset of 1.
                loginButtonTextPort.setShadowLayer(0, 0, 1, textShadowColor);
                loginButtonTextLand.setShadowLayer(0, 0, 1, textShadowColor);
            }
    }

    /**
     * Releases the internal lock that onResume took.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HSPInternalState.unlock();
    }

    /**
     * Each getter reads one fixed key from its own HSPUiTheme. applyUiTheme treats a null return
     * as an instruction to keep the layout's default.
     */
    private class KakaoWelcomeViewTheme {

		private final HSPUiTheme theme;
		
		KakaoWelcomeViewTheme() {
			theme = new HSPUiTheme();
		}

		String getBackgroundImagePort() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");
		}

		String getBackgroundImageLand() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");
		}

		String getBackgroundImageScaleTypePort() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_PORT");
		}

		String getBackgroundImageScaleTypeLand() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_LAND");
		}

		String getBackgroundColorPort() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_COLOR_PORT");
		}

		String getBackgroundColorLand() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_COLOR_LAND");
		}

		String getLoginButtonBackgroundImage() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_BACKGROUND_IMAGE");
		}

		String getLoginButtonTextColor() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_TEXT_COLOR");
		}

		String getLoginButtonTextShadowColor() {
			return theme.getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_TEXT_SHADOW_COLOR");
		}
    }
}
