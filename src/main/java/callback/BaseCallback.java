package callback;

import com.qianfanyun.base.entity.BaseEntity;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a forum API answer: ret 0 goes to onSuc, another ret to onOtherRet, an error status or a
 * failed request to onFail; onAfter follows every time.
 */
public abstract class BaseCallback<T extends BaseEntity<?>> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A missing body counts as a failure, and the HTTP status is passed on as httpCode.
        if (body == null) {
            onFail(call, new IOException("HTTP " + response.code()), response.code());
        } else if (body.getRet() == 0) {
            onSuc(body);
        } else {
            onOtherRet(body, body.getRet());
        }
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // httpCode 0 marks a request that got no response at all.
        onFail(call, t, 0);
        onAfter();
    }

    public abstract void onSuc(T response);

    public abstract void onOtherRet(T response, int ret);

    public abstract void onFail(Call<T> call, Throwable t, int httpCode);

    public abstract void onAfter();
}
