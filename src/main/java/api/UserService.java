/*
 * Retrofit declaration of the form POST that shields the user with the given uid.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {
    @FormUrlEncoded
    @POST("user/shield")
    Call<BaseEntity<Object>> shieldUser(@Field("uid") int uid);
}
