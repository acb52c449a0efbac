/*
 * Retrofit declarations for the expression endpoints, each answered inside BaseEntity; a returned
 * Call does nothing until the caller enqueues or executes it.
 */
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.expression.entity.EveryBigSmileExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExpressionApi {
    @GET("expression/collection-state")
    Call<BaseEntity<ExpressionCollectionState>> getCollectionState(@Query("url") String url);

    /**
     * FormUrlEncoded is required for the Field parameter, which goes in the form body rather than
     * the address.
     */
    @FormUrlEncoded
    @POST("expression/collect")
    Call<BaseEntity<EveryBigSmileExpression>> collectExpression(@Field("url") String url);
}
