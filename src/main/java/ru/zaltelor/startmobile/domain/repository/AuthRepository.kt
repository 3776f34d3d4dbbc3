/*
 * Handles sign-in, registration, password recovery, password change and billing-email change
 * against the network API, and stores remembered logins in the local database. Every network
 * operation fills fields of the shared mutable `active` user, publishes LOADING to its own
 * LiveData, then SUCCESS, ERROR or NODATA once the call ends. Any successful response that carries
 * an Authorization header passes that token to NetworkService. signIn and signUp use Retrofit
 * callbacks and setValue, while the suspend methods call the API directly and use postValue. On a
 * 401, update and updateEmailForSent call logInAgain, which reuses the credentials kept in
 * `active`.
 */
package ru.zaltelor.startmobile.domain.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.google.gson.Gson

import java.util.concurrent.CancellationException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.data.RegistrationUser
import ru.zaltelor.startmobile.data.User
import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.data.database.AppDatabase
import ru.zaltelor.startmobile.data.database.UserEntity
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Message
import ru.zaltelor.startmobile.domain.repository.data.Status

class AuthRepository(private val networkService: NetworkService, private val database: AppDatabase){

    val signInLiveData = MutableLiveData<Event<User>>()

    /**
     * Uses setValue, which must run on the main thread; Retrofit's enqueue delivers callbacks
     * there on Android, which is why only signIn and signUp use setValue.
     */
    private fun setSignInValue( status: Status, message: String? ) { signInLiveData.value = Event(status, active, message) }

    val signUpLiveData = MutableLiveData<Event<User>>()

    private fun setSignUpValue( status: Status, message: String? ) { signUpLiveData.value = Event(status, active, message) }

    val recoveryLiveData = MutableLiveData<Event<User>>()

    /**
     * Uses postValue because suspend callers may run off the main thread; the value reaches
     * observers later on the main thread.
     */
    private fun postRecoveryValue( status: Status, message: String? ) { recoveryLiveData.postValue(Event(status, active, message)) }

    val changeLiveData = MutableLiveData<Event<User>>()

    private fun postChangeValue( status: Status, message: String? ) { changeLiveData.postValue(Event(status, active, message)) }

    val emailForSentLiveData = MutableLiveData<Event<User>>()

    private fun postEmailForSentValue( status: Status, message: String? ) { emailForSentLiveData.postValue(Event(status, active, message)) }

    val userListLiveData = MutableLiveData<List<UserEntity>>()

    private fun postUserListValue( value: List<UserEntity> ) { userListLiveData.postValue(value) }

    /**
     * Holds the user state shared by every operation and by logInAgain, so the last login and
     * password written here are the ones re-sent when a re-login is needed.
     */
    var active = User()

    fun signIn( login: String, password: String) {
        active.login=login
        active.password=password
        setSignInValue(Status.LOADING,"")
        // Runs asynchronously, so signIn returns right after LOADING is published; the result
        // arrives only through signInLiveData.
        networkService.getAPIService().getSession(active).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.isSuccessful) {
                    response.headers()["Authorization"]?.let {
                        networkService.setAuthToken(it)
                    }
                    response.body()?.let {
                        // Only these two fields are copied from the response; the login and
                        // password sent in the request stay in `active`.
                        active.isEmail4BillSent = it.isEmail4BillSent
                        active.email4Bill = it.email4Bill
                    }
                    setSignInValue(Status.SUCCESS,"")
                }else{
                    try {
                        // If the error body is missing, fromJson gets null and returns null, so
                        // `msg.error` throws; the catch below then reports the fixed local message
                        // instead.
                        val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        setSignInValue(Status.ERROR,msg.error)
                    }catch(ex:Exception){
                        setSignInValue(Status.ERROR,"Ошибка обработки полученных данных")
                    }
                }
            }
            override fun onFailure(call: Call<User>, t: Throwable) {
                setSignInValue(Status.ERROR,t.message)
            }
        })
    }

    fun signUp(login: String, password: String, mode: String, agreements: List<Agreement>) {
        active.login=login
        active.password=password
        active.mode=mode
        // The request body wraps the whole `active` user together with the accepted agreements.
        val regUser = RegistrationUser()
        regUser.user=active
        regUser.agreements=agreements
        setSignUpValue(Status.LOADING,"")
        networkService.getAPIService().getPassword(regUser).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                if (response.isSuccessful) {
                    response.headers()["Authorization"]?.let {
                        networkService.setAuthToken(it)
                    }
                    response.body()?.let {
                        // The server's login overwrites the entered one, so later calls use
                        // whatever form the server returned.
                        active.login = it.login
                        active.isEmail = it.isEmail
                        active.isPhone = it.isPhone
                    }
                    setSignUpValue(Status.SUCCESS,"")
                }else{
                    try {
                        val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        setSignUpValue(Status.ERROR,msg.error)
                    }catch(ex:Exception){
                        setSignUpValue(Status.ERROR,"Ошибка обработки полученных данных")
                    }
                }
            }
            override fun onFailure(call: Call<User>, t: Throwable) {
                setSignUpValue(Status.ERROR,t.message)
            }
        })
    }

    /**
     * Unlike signIn, a successful response replaces `active` entirely with the returned user,
     * dropping the locally entered password and code if the body lacks them.
     */
    suspend fun recovery(login: String, password: String, code: String, mode: String) {
        active.login=login
        active.password=password
        active.code=code
        active.mode=mode
        postRecoveryValue(Status.LOADING,"")
        try {
            val response = networkService.getAPIService().putPassword(active)
            if (response.isSuccessful) {
                response.headers()["Authorization"]?.let {
                    networkService.setAuthToken(it)
                }
                response.body()?.let {
                    active = it
                }
                postRecoveryValue(Status.SUCCESS, "")
            } else {
                val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                postRecoveryValue(Status.ERROR, msg.error)
            }
        } catch (e: CancellationException) {
            postRecoveryValue(Status.NODATA, e.toString())
        } catch (t: Throwable) {
            postRecoveryValue(Status.ERROR, t.message)
        }
    }

    suspend fun update(password: String) {
        // A fresh User carries only the login and the new password, so no other fields of `active`
        // are sent with the change.
        val user = User()
        user.login = active.login
        user.password = password
        postChangeValue(Status.LOADING,"")
        try {
            val response = networkService.getAPIService().patchPassword(user)
            if (response.isSuccessful) { // Проверка статуса ок.
                // `active` gets the new password only after success, so a later logInAgain signs
                // in with the password the server now holds.
                active.password=user.password
                postChangeValue(Status.SUCCESS, "")
            }else{
                when(response.code()){
                    401 -> { // Ошибка авторизации
                        if (logInAgain()) { // Попытка переавторизоваться
                            // After a successful re-login the whole update is run again, posting
                            // LOADING a second time before its own result.
                            update(password) // Если успешно - повторить обновление пароля
                        }else{
                            postChangeValue(Status.ERROR, "Пользователь не авторизован")
                        }
                    }
                    else ->{ // Проверка сообщений от сервера
                        val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postChangeValue(Status.ERROR, msg.error)
                    }
                }
            }
        } catch (e: CancellationException) {
            postChangeValue(Status.NODATA, e.toString()) // Работу отменили
        } catch (t: Throwable) {
            postChangeValue(Status.ERROR, t.message) // Другие ошибки
        }
    }

    suspend fun updateEmailForSent(email: String) {
        // Sends only the login and the new billing address, mirroring update.
        val user = User()
        user.login = active.login
        user.email4Bill = email
        postEmailForSentValue(Status.LOADING,"")
        try {
            val response = networkService.getAPIService().patchEmailForSent(user)
            if (response.isSuccessful) { // Проверка статуса ок.
                active.email4Bill=user.email4Bill
                postEmailForSentValue(Status.SUCCESS, "")
            }else{
                when(response.code()){
                    401 -> { // Ошибка авторизации
                        // Same flow as in update: a successful re-login reruns this method with
                        // the same address.
                        if (logInAgain()) { // Попытка переавторизоваться
                            updateEmailForSent(email) // Если успешно - повторить обновление адреса
                        }else{
                            postEmailForSentValue(Status.ERROR, "Пользователь не авторизован")
                        }
                    }
                    else ->{ // Проверка сообщений от сервера
                        val msg = Gson().fromJson(response.errorBody()?.string(), Message::class.java)
                        postEmailForSentValue(Status.ERROR, msg.error)
                    }
                }
            }
        } catch (e: CancellationException) {
            postEmailForSentValue(Status.NODATA, e.toString()) // Работу отменили
        } catch (t: Throwable) {
            postEmailForSentValue(Status.ERROR, t.message) // Другие ошибки
        }
    }

    /**
     * Makes a blocking execute() call on the calling thread, so it must be called off the main
     * thread, as the suspend callers here do.
     */
    fun logInAgain() : Boolean{
        val call = networkService.getAPIService().getSession(active)
        try {
            // Any exception, including a network failure, is ignored and ends in false, so callers
            // cannot tell a refused login from a failed connection.
            val response = call.execute()
            if(response.isSuccessful) { // Проверка статуса ок.
                response.headers()["Authorization"]?.let {
                    networkService.setAuthToken(it)
                }
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Converts the DAO's result with asLiveData, so observers keep getting updates for as long as
     * they observe, unlike getAllByMode.
     */
    fun getAll(): LiveData<List<UserEntity>> = database.userDAO().getAll().asLiveData()

    /**
     * Posts one snapshot into userListLiveData; for example getAllByMode() queries every user,
     * while getAllByMode("x") asks only for users stored with mode "x".
     */
    suspend fun getAllByMode(mode: String = ""){
        val res = if(mode!="") database.userDAO().getAllByMode(mode) else database.userDAO().getAllUsers()
        postUserListValue(res)
    }

    /**
     * Stores a login and password without a mode; what happens on a duplicate login depends on the
     * DAO's insert.
     */
    suspend fun rememberUser( login: String, password: String){
        val entity = UserEntity()
        entity.login = login
        entity.password = password
        database.userDAO().insert(entity)
    }

    /**
     * Same as the overload above but also records the mode, so the user can later be found by
     * getAllByMode.
     */
    suspend fun rememberUser( login: String, password: String, mode: String){
        val entity = UserEntity()
        entity.login = login
        entity.password = password
        entity.mode = mode
        database.userDAO().insert(entity)
    }

}
