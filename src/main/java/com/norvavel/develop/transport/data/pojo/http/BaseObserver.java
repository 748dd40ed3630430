/*
 * Base RxJava observer that leaves onNext to subclasses and turns any error into a long toast.
 */
package com.norvavel.develop.transport.data.pojo.http;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavel.develop.transport.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {
  /**
   * The Disposable is dropped, so a subclass that must cancel has to override this.
   */
  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onError(Throwable t) {
    t.printStackTrace();
    if (t instanceof ApiException) {
      //接口状态code异常
      ToastUtils.showLong(R.string.trans_request_failed_tip, t.getMessage());
    } else if (t instanceof HttpException) {
      //http错误
      int errorCode = ((HttpException) t).code();
      String errMsg = t.getMessage();
      // 404 maps to a connection-failed message and 500 or 502 to a server-error message; any
      // other code, say 401, shows the exception's own message.
      if (errorCode == 404) {
        errMsg = "连接服务器失败，请重试";
      }else if(errorCode == 500 || errorCode == 502){
        errMsg = "服务器异常，请重试";
      }
      ToastUtils.showLong(errMsg);
    } else {
      //其他错误
      ToastUtils.showLong(t.getMessage());
    }
  }

  @Override
  public void onComplete() {
  }
}
