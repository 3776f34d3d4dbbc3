/*
 * Declares the HTTP endpoints the app calls on the server: accounts, authentication, contracts
 * with their charges, payments, meters and agreements, and applications with their attached
 * documents. Retrofit builds the implementation from this interface inside NetworkService, so
 * every request passes through that client's interceptors and JSON bodies are converted by Gson.
 * Most methods are suspend functions returning Response, so callers read the status code and body
 * themselves instead of catching HTTP errors. The two that return Call send nothing until executed
 * or enqueued.
 */
package ru.zaltelor.startmobile.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zaltelor.startmobile.data.AccessModule
import ru.zaltelor.startmobile.data.Account
import ru.zaltelor.startmobile.data.AccountConnection
import ru.zaltelor.startmobile.data.AccountOption
import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.data.Application
import ru.zaltelor.startmobile.data.ApplicationDetail
import ru.zaltelor.startmobile.data.ApplicationPostData
import ru.zaltelor.startmobile.data.ApplicationType
import ru.zaltelor.startmobile.data.ApplicationTypeDocument
import ru.zaltelor.startmobile.data.ApplicationValidationFunction
import ru.zaltelor.startmobile.data.Balance
import ru.zaltelor.startmobile.data.Charge
import ru.zaltelor.startmobile.data.ChargePeriod
import ru.zaltelor.startmobile.data.ContractDisplay
import ru.zaltelor.startmobile.data.Debt
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.data.MeterValue
import ru.zaltelor.startmobile.data.Payment
import ru.zaltelor.startmobile.data.PaymentMethod
import ru.zaltelor.startmobile.data.PaymentRegister
import ru.zaltelor.startmobile.data.PaymentStatus
import ru.zaltelor.startmobile.data.RegistrationUser
import ru.zaltelor.startmobile.data.Specification
import ru.zaltelor.startmobile.data.User
import ru.zaltelor.startmobile.data.api.data.ItemList

/**
 * Every endpoint path starts with a slash, so Retrofit resolves it from the host root and drops
 * any path in the base URL; a base URL ending in /x/ still yields /sms/api/accounts on the same
 * host.
 */
private const val API = "/sms/api"
/**
 * Only payment registration and payment status use this second prefix; every other endpoint uses
 * API.
 */
private const val API_PSP = "/psp/api"

interface APIService {

    @POST("$API/accounts")
    suspend fun getAccountList(): Response<ItemList<Account>>

    /**
     * Returns a Call rather than suspending, so the caller must call execute() or enqueue() for
     * the request to be sent.
     */
    @POST("$API/auth/sessions")
    fun getSession(@Body data: User): Call<User>

    /**
     * Also a Call; the body is a RegistrationUser, but the reply is parsed as User.
     */
    @POST("$API/auth/passwords")
    fun getPassword(@Body data: RegistrationUser): Call<User>

    @PUT("$API/auth/passwords")
    suspend fun putPassword(@Body data: User): Response<User>

    /**
     * Same path and body type as putPassword; only the HTTP method differs.
     */
    @PATCH("$API/auth/passwords")
    suspend fun patchPassword(@Body data: User): Response<User>

    /**
     * Map here is the project's data class imported above, which shadows Kotlin's Map, so each
     * item is parsed into its fields.
     */
    @GET("$API/auth/modes")
    suspend fun getAuthModeList(): Response<ItemList<Map>>

    @GET("$API/contracts/charges/type")
    suspend fun getChargeType(): Response<String>

    @GET("$API/agreements/usages/{code}")
    suspend fun getAgreementUsageList(@Path("code") code: String): Response<ItemList<Agreement>>

    @PUT("$API/agreements/usages")
    suspend fun setAgreementUsageList(@Body data: ItemList<Agreement>): Response<ItemList<Agreement>>

    @GET("$API/contracts/{id}/charges/documents")
    suspend fun getChargeList(@Path("id") id: String): Response<ItemList<Charge>>

    @GET("$API/contracts/{id}/charges/balances")
    suspend fun getBalanceItem(@Path("id") id: String): Response<Balance>

    /**
     * start and end go out as query parameters exactly as given; nothing here checks or formats
     * them.
     */
    @GET("$API/contracts/{id}/payments")
    suspend fun getPaymentList(
            @Path("id") id: String,
            @Query("start") start: String,
            @Query("end") end: String): Response<ItemList<Payment>>

    @GET("$API/payments/methods")
    suspend fun getPaymentMethodList(): Response<ItemList<PaymentMethod>>

    /**
     * Sent under the API_PSP prefix, like postPaymentRegister.
     */
    @GET("$API_PSP/contracts/{id}/payments/{guid}/statuses")
    suspend fun getPaymentStatus(@Path("id") id: String, @Path("guid") guid: String): Response<PaymentStatus>

    @POST("$API_PSP/contracts/{id}/payments")
    suspend fun postPaymentRegister(@Path("id") id: String, @Body data: PaymentRegister): Response<PaymentRegister>


    @POST("$API/applications")
    suspend fun postApplication(@Body data: ApplicationPostData): Response<Map>

    @POST("$API/specifications")
    suspend fun postSpecification(@Body data: Specification): Response<Specification>

    @PUT("$API/contracts/{id}/displays")
    suspend fun setContractDisplay(@Path("id") id: String, @Body data: ContractDisplay): Response<ContractDisplay>

    /**
     * Response<Void> has no body to parse, so callers can only check the status code.
     */
    @PUT("$API/contracts/{id}/agreements")
    suspend fun setAgreement(@Path("id") id: String, @Body data: ItemList<Agreement>): Response<Void>

    /**
     * The reply is parsed as a bare JSON array into List, not the ItemList wrapper most list
     * endpoints here use.
     */
    @GET("$API/contracts/{id}/agreements/{code}")
    suspend fun getAgreements(@Path("id") id: String, @Path("code") code: String): Response<List<Agreement>>


    @PUT("$API/accounts/options")
    suspend fun activateAccount(@Body data: AccountOption): Response<Void>

    @GET("$API/applications")
    suspend fun getApplicationList(): Response<ItemList<Application>>

    @GET("$API/applications/{id}")
    suspend fun getApplicationItem(@Path("id") id: String): Response<ApplicationDetail>

    /**
     * The body is handed over raw, without Gson, so the caller reads the bytes and must close it.
     */
    @GET("$API/applications/attributes/documents/{group}")
    suspend fun downloadGroupDocument(@Path("group") group: String): Response<ResponseBody>

    @GET("$API/applications/types")
    suspend fun getApplicationTypeList(): Response<ItemList<ApplicationType>>

    @GET("$API/applications/types/{id}")
    suspend fun getApplicationTypeItem(@Path("id") id: String): Response<ApplicationType>

    /**
     * A POST despite the get prefix: the function body is sent and an ApplicationType is parsed
     * from the reply.
     */
    @POST("$API/applications/types/{id}/visions")
    suspend fun getApplicationTypeVisionFunction(@Path("id") id: String, @Body data: ApplicationValidationFunction):
            Response<ApplicationType>

    @POST("$API/applications/types/{id}/validations")
    suspend fun getApplicationTypeValidationFunction(@Path("id") id: String, @Body data: ApplicationValidationFunction):
            Response<ApplicationType>

    /**
     * Sends multipart/form-data: description becomes a part named description, while file carries
     * the name and headers its caller gave it.
     */
    @Multipart
    @POST("$API/applications/attributes/{id}/documents/{group}")
    suspend fun attachDocument(@Path("id") id: String,
                               @Path("group") group: String,
                               @Part("description") description: RequestBody,
                               @Part file: MultipartBody.Part): Response<ApplicationTypeDocument>

    /**
     * The names attrID and docID must match the placeholders exactly, or Retrofit rejects the
     * method when it is first called.
     */
    @DELETE("$API/applications/attributes/{attrID}/documents/{docID}")
    suspend fun deleteDocument(@Path("attrID") attrID: String, @Path("docID") docID: String): Response<ApplicationTypeDocument>

    @GET("$API/contracts/{id}/charges/periods")
    suspend fun getChargePeriodList(@Path("id") id: String): Response<ItemList<ChargePeriod>>

    @GET("$API/contracts/{id}/charges/debts")
    suspend fun getDebtItem(@Path("id") id: String): Response<Debt>

    /**
     * Three path values are filled in order, and the document comes back as raw bytes.
     */
    @GET("$API/contracts/{id}/{accId}/charges/{guid}/documents")
    suspend fun getURLPaymentDocument(@Path("id") id: String,
                                      @Path("accId") accId: String,
                                      @Path ("guid") guid: String): Response<ResponseBody>

    @GET("$API/contracts/{id}/meters/inputs")
    suspend fun getMeterInputList(@Path("id") id: String): Response<ItemList<MeterInput>>

    /**
     * Sends and receives the same ItemList wrapper that getMeterInputList returns.
     */
    @POST("$API/contracts/{id}/meters/inputs")
    suspend fun postMeterInputList(@Path("id") id: String, @Body data: ItemList<MeterInput>): Response<ItemList<MeterInput>>

    @GET("$API/meters/{id}/services/{sid}/values")
    suspend fun getMeterValueList(@Path("id") id: String, @Path("sid") sid: String): Response<ItemList<MeterValue>>

    @POST("$API/accounts/connections")
    suspend fun attachAccount(@Body data: AccountConnection): Response<Void>

    @GET("$API/accesses/modules")
    suspend fun getAccessModuleList(): Response<ItemList<AccessModule>>


    /**
     * Gson leaves null fields of User out of the JSON by default, so only the fields that are set
     * reach the server.
     */
    @PATCH("$API/user/email_for_sent")
    suspend fun patchEmailForSent(@Body data: User): Response<User>

}
