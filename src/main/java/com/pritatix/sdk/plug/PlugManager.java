/*
 * Loads the SDK's plug-ins named in configuration, keeps them by kind, and passes host-app events
 * on to them and to registered listeners. initOnApplication must run first: it creates every
 * collection, builds each configured name by reflection within this package, and files the plug
 * into the monitor, social or tool map under that name. initOnActivity then initializes the same
 * plugs against an Activity. Activity lifecycle, result, permission and touch callbacks go to the
 * registered listener lists, while register, login, pay and logout go to every monitor plug, and
 * login and logout also reach the login listeners. Social and tool plugs not yet in their maps are
 * created on request and cached.
 */
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.callback.IRoleReportListener;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.sdk.plug.base.PlugBase;
import com.pritatix.sdk.plug.base.SocialPlug;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.ConstantUtil;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlugManager {

    /**
     * volatile so that a thread which sees a non-null reference in the unlocked first check of
     * getInstance also sees a fully built object.
     */
    private static volatile PlugManager _instance;

    /**
     * Holds only plugs created in initOnApplication; social and tool plugs created later by
     * getSocialPlug or getToolPlug are cached in their maps but never added here, so
     * initOnActivity and setGlobalNotificationListener do not reach them.
     */
    private List<PlugBase> mPlugs;
    /**
     * Keyed by the name exactly as configured; a plug goes into at most one of these three maps,
     * checked in the order monitor, social, tool.
     */
    private Map<String, MonitorPlug> mMonitorPlugMap;
    private Map<String, SocialPlug> mSocialPlugMap;
    private Map<String, ToolPlug> mToolPlugMap;

    /**
     * These lists are null until initOnApplication runs, so register calls made earlier are
     * dropped silently. Each list accepts duplicates and nulls; dispatch calls a listener once per
     * registration and skips nulls.
     */
    private List<IOnLoginListener> mLoginListenerList;
    private List<IActivityActionListener> mActivityActionListenerList;
    private List<IActivityRequestPermissionListener> mIActivityRequestPermissionListener;
    private List<IActivityDispatchTouchEventListener> mIActivityDispatchTouchEventListener;
    private List<IRoleReportListener> mRoleReportListenerList;

    /**
     * Set only by onResume after it has reached at least one listener, and never reset, so
     * initOnActivity keeps forcing a resume dispatch until one has gone through.
     */
    private boolean isOnResume = false;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * inner check stops two racing threads from each creating one.
     */
    public static PlugManager getInstance() {
        if (_instance == null) {
            synchronized (PlugManager.class) {
                if (_instance == null) {
                    _instance = new PlugManager();
                }
            }
        }
        return _instance;
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public void initOnApplication(Context context) {
        // Every collection is replaced on each call, so calling this again discards previously
        // loaded plugs and all registered listeners.
        mPlugs = new ArrayList<>();
        mMonitorPlugMap = new HashMap<>();
        mSocialPlugMap = new HashMap<>();
        mToolPlugMap = new HashMap<>();

        mLoginListenerList = new ArrayList<>();
        mActivityActionListenerList = new ArrayList<>();
        mIActivityRequestPermissionListener = new ArrayList<>();
        mIActivityDispatchTouchEventListener = new ArrayList<>();
        mRoleReportListenerList = new ArrayList<>();

        // If configuration yields null, the collections stay empty and every broadcast does
        // nothing.
        String[] plugs = PropertiesUtil.getPlugs();
        if (plugs == null) {
            return;
        }
        for (String plug : plugs) {
            // A name whose class cannot be found or built yields null and is skipped, so one bad
            // entry does not stop the others from loading.
            PlugBase plugBase = getPlug(plug);
            if (plugBase == null) {
                continue;
            }

            plugBase.initOnApplication(context);
            mPlugs.add(plugBase);

            // The instanceof chain picks the first matching kind. A plug of none of the three
            // kinds is still initialized and kept in mPlugs, but gets no monitor broadcasts and
            // cannot be looked up by kind.
            if (plugBase instanceof MonitorPlug) {
                mMonitorPlugMap.put(plug, (MonitorPlug) plugBase);
            } else if (plugBase instanceof SocialPlug) {
                mSocialPlugMap.put(plug, (SocialPlug) plugBase);
            } else if (plugBase instanceof ToolPlug) {
                mToolPlugMap.put(plug, (ToolPlug) plugBase);
            }
        }
    }

    /**
     * SDK初始化
     *
     * @param activity
     */
    public void initOnActivity(Activity activity) {
        // Iterates mPlugs directly, so initOnApplication must have run first.
        for (PlugBase plugBase : mPlugs) {
            if (plugBase == null) {
                continue;
            }
            plugBase.init(activity);
        }
        // Handles an Activity that resumed before any action listener registered: that onResume
        // returned without setting the flag, so the resume is sent again now.
        if (!isOnResume) {
            onResume();
        }
    }

    /**
     * 全局通知
     *
     * @param callback
     */
    public void setGlobalNotificationListener(Callable<Object> callback) {
        // A null callback is logged and ignored rather than handed to each plug.
        if (callback == null) {
            BaseUtil.logErrorMsg(ConstantUtil.TAG, "plug setGlobalNotificationListener is null");
            return;
        }
        for (PlugBase plugBase : mPlugs) {
            if (plugBase == null) {
                continue;
            }
            plugBase.setGlobalNotificationListener(callback);
        }
    }

    /**
     * 获取插件
     *
     * @param name
     * @return
     */
    public PlugBase getPlug(String name) {
        PlugBase plug = null;
        try {
            // The configured name is treated as a simple class name in this package, so "Foo"
            // loads com.pritatix.sdk.plug.Foo, which needs a public no-argument constructor. Any
            // failure, including a class that is not a PlugBase, is logged at debug level and
            // yields null.
            String clsName = "com.pritatix.sdk.plug." + name;
            plug = (PlugBase) Class.forName(clsName).newInstance();
        } catch (Exception e) {
            BaseUtil.logDebugMsg(ConstantUtil.TAG, "未找到插件：" + name);
        }
        return plug;
    }

    /**
     * 获取社区插件
     *
     * @param platform
     * @return
     */
    public SocialPlug getSocialPlug(String platform) {
        // Looks only at plugs already stored under the exact key; it never creates one.
        return mSocialPlugMap.get(platform);
    }

    /**
     * 根据平台获取相关插件
     * 如果未初始化相关平台，则创建并初始化插件
     *
     * @param platform
     * @return
     */
    public SocialPlug getSocialPlug(String platform, Context context) {
        // Tries the exact key first, then a normalized key: for "foo" or "FOO" the second key is
        // "FooSocial". An empty platform makes substring throw StringIndexOutOfBoundsException.
        SocialPlug socialPlug = mSocialPlugMap.get(platform);
        if (socialPlug == null) {
            platform = platform.substring(0, 1).toUpperCase() + platform.substring(1).toLowerCase() + "Social";
            socialPlug = mSocialPlugMap.get(platform);
        }
        if (socialPlug != null) {
            return socialPlug;
        }
        // Loading uses the normalized name even when the caller passed a full class name, so a
        // "FooSocial" that is not yet in the map becomes "FoosocialSocial" and is loaded under
        // that name.
        PlugBase plugBase = getPlug(platform);
        if (!(plugBase instanceof SocialPlug)) {
            return null;
        }
        socialPlug = (SocialPlug) plugBase;
        // A plug created here gets both initialization steps, init receiving this Context rather
        // than an Activity. It is cached under the normalized name, so the next call finds it in
        // the map.
        socialPlug.initOnApplication(context);
        socialPlug.init(context);
        mSocialPlugMap.put(platform, socialPlug);
        return socialPlug;
    }

    /**
     * 获取工具插件
     *
     * @return
     */
    public ToolPlug getToolPlug(String platform, Context context) {
        // Returns null when initOnApplication has not run. Unlike getSocialPlug, the name is
        // neither normalized nor suffixed, so it must match the class name exactly.
        if (mToolPlugMap == null) {
            return null;
        }

        ToolPlug toolPlug = mToolPlugMap.get(platform);
        if (toolPlug != null) {
            return toolPlug;
        }
        PlugBase plugBase = getPlug(platform);
        if (!(plugBase instanceof ToolPlug)) {
            return null;
        }
        toolPlug = (ToolPlug) plugBase;
        toolPlug.initOnApplication(context);
        toolPlug.init(context);
        // Cached under the requested name, so later calls skip reflection and initialization.
        mToolPlugMap.put(platform, toolPlug);
        return toolPlug;
    }

    /**
     * 获取监控插件
     *
     * @param platform
     * @return
     */
    public MonitorPlug getMonitorPlug(String platform) {
        return mMonitorPlugMap.get(platform);
    }

    /**
     * 获取所有的监控插件
     *
     * @return
     */
    public Map<String, MonitorPlug> getMonitorPlugs() {
        // Returns the internal map itself, so a caller that changes it changes which plugs
        // register, login, pay and logout reach.
        return mMonitorPlugMap;
    }

    /**
     * 检查插件是否被支持
     *
     * @param plug
     * @return
     */
    public boolean isPlugSupport(String plug) {
        try {
            // Exact match against the configured plug names, read as initOnApplication reads them.
            // Any exception gives false.
            String[] plugs = PropertiesUtil.getPlugs();
            return plugs != null && Arrays.asList(plugs).contains(plug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 注册角色上报监听
     *
     * @param listener
     */
    public synchronized void registerRoleReportListener(IRoleReportListener listener) {
        // Registration locks this instance but dispatch does not. A listener must not register or
        // unregister from inside a dispatch callback, because changing the ArrayList during the
        // for-each makes the loop throw ConcurrentModificationException.
        if (mRoleReportListenerList != null) {
            mRoleReportListenerList.add(listener);
        }
    }

    /**
     * 反注册角色上报监听
     *
     * @param listener
     */
    public synchronized void unregisterRoleReportListener(IRoleReportListener listener) {
        if (mRoleReportListenerList != null) {
            // remove drops only the first equal entry, so a listener registered twice still gets
            // one call per event after a single unregister.
            mRoleReportListenerList.remove(listener);
        }
    }

    /**
     * 注册登录回调
     *
     * @param listener
     */
    public synchronized void registerLoginListener(IOnLoginListener listener) {
        if (mLoginListenerList != null) {
            mLoginListenerList.add(listener);
        }
    }

    /**
     * 反注册登录回调
     *
     * @param listener
     */
    public synchronized void unregisterLoginListener(IOnLoginListener listener) {
        if (mLoginListenerList != null) {
            mLoginListenerList.remove(listener);
        }
    }

    /**
     * Activity生命周期监听
     *
     * @param listener
     */
    public synchronized void registerActivityActionListener(IActivityActionListener listener) {
        if (mActivityActionListenerList != null) {
            mActivityActionListenerList.add(listener);
        }
    }

    /**
     * Activity请求返回接口回调监听
     *
     * @param listener
     */
    public synchronized void registermActivityRequestPermissionListener(IActivityRequestPermissionListener listener) {
        if (mIActivityRequestPermissionListener != null) {
            mIActivityRequestPermissionListener.add(listener);
        }
    }

    /**
     * Activity触摸事件监听
     *
     * @param listener
     */
    public synchronized void registermActivityDispatchTouchEventListener(IActivityDispatchTouchEventListener listener) {
        if (mIActivityDispatchTouchEventListener != null) {
            mIActivityDispatchTouchEventListener.add(listener);
        }
    }

    /**
     * 反注册Activity生命周期监听
     *
     * @param listener
     */
    public synchronized void unregisterActivityActionListener(IActivityActionListener listener) {
        if (mActivityActionListenerList != null) {
            mActivityActionListenerList.remove(listener);
        }
    }

    /**
     * 反注册Activity请求返回接口回调监听
     *
     * @param listener
     */
    public synchronized void unregisterActivityRequestPermissionListener(IActivityRequestPermissionListener listener) {
        if (mIActivityRequestPermissionListener != null) {
            mIActivityRequestPermissionListener.remove(listener);
        }
    }

    /**
     * 反注册Activity触摸事件监听
     *
     * @param listener
     */
    public synchronized void unregistermActivityDispatchTouchEventListener(IActivityDispatchTouchEventListener listener) {
        if (mIActivityDispatchTouchEventListener != null) {
            mIActivityDispatchTouchEventListener.remove(listener);
        }
    }

    /**
     * 派发TouchEvent
     *
     * @param ev
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mIActivityDispatchTouchEventListener == null) {
            return;
        }

        // The listener method returns nothing, so touch listeners only observe events and cannot
        // consume them.
        for (IActivityDispatchTouchEventListener listener : mIActivityDispatchTouchEventListener) {
            if (listener == null) {
                continue;
            }
            listener.dispatchTouchEvent(ev);
        }
    }

    /**
     * 返回Activity的请求返回接口
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mIActivityRequestPermissionListener == null) {
            return;
        }

        // Every non-null listener receives every permission result; each listener must filter by
        // requestCode itself.
        for (IActivityRequestPermissionListener listener : mIActivityRequestPermissionListener) {
            if (listener == null) {
                continue;
            }
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 返回接口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityActionListenerList == null) {
            return;
        }

        // Each listener receives every activity result, whatever its requestCode.
        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 新的Intent，某个监听处理后即停止派发
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        if (mActivityActionListenerList == null) {
            return;
        }

        // Listeners are asked in registration order, and the first one that returns true ends
        // dispatch, so later listeners never see that Intent.
        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            if (listener.onNewIntent(intent)) {
                return;
            }
        }
    }

    /**
     * 监控-注册
     *
     * @param params
     */
    public void register(String params) {
        if (mMonitorPlugMap != null) {
            // HashMap iteration has no fixed order, so monitor plugs must not depend on which of
            // them is called first.
            for (Map.Entry<String, MonitorPlug> next : mMonitorPlugMap.entrySet()) {
                MonitorPlug monitorPlug = next.getValue();
                if (monitorPlug == null) {
                    continue;
                }
                monitorPlug.register(params);
            }
        }
    }

    /**
     * 监控-登录，同时通知登录监听
     *
     * @param userData
     */
    public void login(String userData) {
        // Monitor plugs are told before any login listener; if a monitor plug throws, the login
        // listeners are not called.
        if (mMonitorPlugMap != null) {
            for (Map.Entry<String, MonitorPlug> next : mMonitorPlugMap.entrySet()) {
                MonitorPlug monitorPlug = next.getValue();
                if (monitorPlug == null) {
                    continue;
                }
                monitorPlug.login(userData);
            }
        }
        if (mLoginListenerList != null) {
            for (IOnLoginListener listener : mLoginListenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onLogin(userData);
            }
        }
    }

    /**
     * 角色登录信息上报
     *
     * @param data
     */
    public void roleLoginReportNotify(String data) {
        // Only listeners registered through registerRoleReportListener are called, each with the
        // same data string; no plug is notified directly.
        if (mRoleReportListenerList == null) {
            return;
        }
        for (IRoleReportListener listener : mRoleReportListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onRoleLoginReport(data);
        }
    }

    /**
     * 创建角色数据上报
     *
     * @param data
     */
    public void roleCreateReportNotify(String data) {
        if (mRoleReportListenerList == null) {
            return;
        }
        for (IRoleReportListener listener : mRoleReportListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onRoleCreateReport(data);
        }
    }

    /**
     * 角色升级事件上报
     *
     * @param data
     */
    public void roleLevelUpReportNotify(String data) {
        if (mRoleReportListenerList == null) {
            return;
        }
        for (IRoleReportListener listener : mRoleReportListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onRoleLevelUpReport(data);
        }
    }

    /**
     * 监控-支付
     *
     * @param params
     */
    public void pay(String params) {
        // Only monitor plugs are told of a payment; login listeners are not.
        if (mMonitorPlugMap != null) {
            for (Map.Entry<String, MonitorPlug> next : mMonitorPlugMap.entrySet()) {
                MonitorPlug monitorPlug = next.getValue();
                if (monitorPlug == null) {
                    continue;
                }
                monitorPlug.pay(params);
            }
        }
    }

    /**
     * 监控-注销
     *
     * @param params
     */
    public void logout(String params) {
        // Same order as login: monitor plugs first, then onLogout on each login listener with the
        // same params.
        if (mMonitorPlugMap != null) {
            for (Map.Entry<String, MonitorPlug> next : mMonitorPlugMap.entrySet()) {
                MonitorPlug monitorPlug = next.getValue();
                if (monitorPlug == null) {
                    continue;
                }
                monitorPlug.logout(params);
            }
        }
        if (mLoginListenerList != null) {
            for (IOnLoginListener listener : mLoginListenerList) {
                if (listener == null) {
                    continue;
                }
                listener.onLogout(params);
            }
        }
    }

    /**
     * Activity生命周期派发
     */
    public void onStart() {
        if (mActivityActionListenerList == null) {
            return;
        }

        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onStart();
        }
    }

    public void onResume() {
        // Unlike the other lifecycle dispatches, an empty list also returns early. This leaves
        // isOnResume false, so initOnActivity will send the resume again.
        if (mActivityActionListenerList == null || mActivityActionListenerList.isEmpty()) {
            return;
        }

        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onResume();
        }
        // Set after the loop, so it stays false if a listener throws.
        isOnResume = true;
    }

    public void onPause() {
        if (mActivityActionListenerList == null) {
            return;
        }

        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onPause();
        }
    }

    public void onStop() {
        if (mActivityActionListenerList == null) {
            return;
        }

        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onStop();
        }
    }

    public void onDestroy() {
        if (mActivityActionListenerList == null) {
            return;
        }

        for (IActivityActionListener listener : mActivityActionListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onDestroy();
        }
    }

    /**
     * 事件上报
     *
     * @param plug
     * @param eventName
     * @param data
     */
    public void eventReport(String plug, String eventName, String data) {
        // Only the monitor plug stored under the exact configured name receives the event; other
        // monitor plugs are not told.
        MonitorPlug monitorPlug = getMonitorPlug(plug);
        if (monitorPlug == null) {
            // 这个可为null
            return;
        }
        monitorPlug.eventReport(eventName, data);
    }

    /**
     * onNewIntent returns true to claim the Intent, which stops dispatch to listeners registered
     * after this one.
     */
    public interface IActivityActionListener {
        void onDestroy();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        boolean onNewIntent(Intent intent);
    }

    public interface IActivityRequestPermissionListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface IActivityDispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }
}
