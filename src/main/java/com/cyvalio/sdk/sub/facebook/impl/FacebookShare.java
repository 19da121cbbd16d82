/*
 * Shows the Facebook share dialog for image or link content described by a SubShareInfo. Image
 * shares take the bitmap carried in the info or, failing that, download it from its URL through a
 * static LruCache keyed by URL. The cache exists only once getInstance has created the singleton,
 * and share swallows every exception and always returns null. The share callback only logs errors,
 * and text shares do nothing.
 */
package com.cyvalio.sdk.sub.facebook.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.cyvalio.sdk.basecommon.common.utils.AssetsUtils;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.enums.ShareTypeEnum;
import com.cyvalio.sdk.basecommon.sub.entity.SubShareInfo;
import com.cyvalio.sdk.basecommon.sub.listener.SubInitSdkListener;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare{

    private static FacebookShare instance;
    private final static String TAG = "mqawsdk ===> ";
    private static LruCache<String, Bitmap> mLruCache;

    public static synchronized FacebookShare getInstance() {
        if (instance == null) {
            instance = new FacebookShare();
            // Created together with the first instance; sizeOf makes the limit of 100 count bitmap
            // bytes rather than entries.
            mLruCache = new LruCache<String, Bitmap>(100) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        return instance;
    }

    private Bitmap getBitmapByUrl(String url) {
        // Checks the cache first and downloads only on a miss; any exception, including a missing
        // cache, leaves the result null.
        Bitmap bitmap = null;
        try {
            bitmap = mLruCache.get(url);
            if (bitmap == null) {
                bitmap = AssetsUtils.getHttpBitmap(url);
            }

            // Only successfully loaded bitmaps are stored, so a failed download is retried on the
            // next call.
            if (bitmap != null) {
                mLruCache.put(url, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Parses paramJson only to read the appId; invalid JSON is logged and the method still returns
     * null.
     */
    public String init(Activity context, String paramJson, SubInitSdkListener initListener) {
        try {
            JSONObject paramJsonObject = new JSONObject(paramJson);
            String appId = paramJsonObject.optString("appId");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    public String share(Activity context, SubShareInfo shareInfo, String shareListener) {
        try {
            // A new CallbackManager and dialog are built for every share call.
            CallbackManager shareCallbackManager = CallbackManager.Factory.create();
            final ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.registerCallback(shareCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("mqaw_sdk","share error:"+error.getMessage());
                }
            });
            // The toast appears before the content type is checked, even for text shares that show
            // no dialog.
            Toast.makeText(context,"facebook share",Toast.LENGTH_SHORT).show();
            if(shareInfo.getType().equals(ShareTypeEnum.TYPE_TEXT)) {

            }else if(shareInfo.getType().equals(ShareTypeEnum.TYPE_IMAGE)) {
                Bitmap bitmap = null;
                // A bitmap supplied in the info takes precedence; the URL is downloaded only when
                // none was given.
                if(shareInfo.getImgBitmap() != null ){
                    bitmap = shareInfo.getImgBitmap();
                }
                if(bitmap == null && !StringUtils.isEmpty(shareInfo.getImgUrl())) {
                    bitmap = getBitmapByUrl(shareInfo.getImgUrl());
                }
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

                // When the installed Facebook components cannot show photo content, nothing is
                // shown and no error is reported.
                if(ShareDialog.canShow(SharePhotoContent.class)) {
                    shareDialog.show(content);
                }

            }else if(shareInfo.getType().equals(ShareTypeEnum.TYPE_URL)){
                // The link is parsed from shareInfo.getUrl() only after confirming that link
                // content can be shown.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareInfo.getUrl()))
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the manifest meta-data value for param as a string, or an empty string when it is
     * absent or any lookup step throws, for example when the application has no meta-data bundle.
     */
    private static String getStringFromMetaData(Context context, String param){
        String resultStr = "";

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try
        {
            applicationInfo
                    = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object objParam = applicationInfo.metaData.get(param);
            if(objParam != null){
                resultStr = objParam.toString();
            }
        }
        catch(Exception e) {
            Log.w("mqaw_sdk", "metadata exception");
        }

        return resultStr;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 does not shrink the output.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has finished reading the pixels, and only when the
        // caller gives up the bitmap.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
