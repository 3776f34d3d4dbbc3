/*
 * Serves as the app-wide container that builds and holds one network service, one database and the
 * repositories. Each is created lazily on first access. Every repository gets the same network
 * service, and most also get either the auth repository or the account repository, so reading one
 * property can create a chain of others. Other code reads the public repository properties, and
 * setAuthToken puts a token into the shared network service that every repository uses.
 */
package ru.zaltelor.startmobile

import android.app.Application

import ru.zaltelor.startmobile.data.api.NetworkService
import ru.zaltelor.startmobile.data.database.AppDatabase
import ru.zaltelor.startmobile.domain.repository.AccessRepository
import ru.zaltelor.startmobile.domain.repository.AccountConnectionRepository
import ru.zaltelor.startmobile.domain.repository.AccountDisplayRepository
import ru.zaltelor.startmobile.domain.repository.AccountOptionRepository
import ru.zaltelor.startmobile.domain.repository.AccountRepository
import ru.zaltelor.startmobile.domain.repository.AgreementRepository
import ru.zaltelor.startmobile.domain.repository.AgreementUsageRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationDocumentRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationRepository
import ru.zaltelor.startmobile.domain.repository.ApplicationTypeRepository
import ru.zaltelor.startmobile.domain.repository.AuthModeRepository
import ru.zaltelor.startmobile.domain.repository.AuthRepository
import ru.zaltelor.startmobile.domain.repository.BalanceRepository
import ru.zaltelor.startmobile.domain.repository.ChargePeriodRepository
import ru.zaltelor.startmobile.domain.repository.ChargeRepository
import ru.zaltelor.startmobile.domain.repository.ChargeTypeRepository
import ru.zaltelor.startmobile.domain.repository.DebtRepository
import ru.zaltelor.startmobile.domain.repository.MeterInputRepository
import ru.zaltelor.startmobile.domain.repository.MeterValueRepository
import ru.zaltelor.startmobile.domain.repository.PaymentMethodRepository
import ru.zaltelor.startmobile.domain.repository.PaymentRepository
import ru.zaltelor.startmobile.domain.repository.SpecificationRepository

/**
 * Application class for Dependency Injection
 */
class App : Application() {

    // Database
    private val database by lazy {
        // The database is opened only when first needed, which happens only through
        // authRepository, the one repository constructed with it.
        AppDatabase.getInstance(this)
    }

    // Network Service: the system property "startmobile.server" points it at another server
    private val networkService by lazy {
        // The system property is read once, when networkService is first used. Setting it later
        // has no effect on the already-built instance. Without the property, the client falls back
        // to the built-in HTTPS address on port 8082.
        NetworkService(System.getProperty("startmobile.server") ?: "https://203.0.113.10:8082")
    }

    // Repositories
    val specificationRepository by lazy {
        SpecificationRepository(networkService)
    }

    val authModeRepository by lazy {
        AuthModeRepository(networkService)
    }

    val authRepository by lazy {
        AuthRepository(networkService, database)
    }

    val accessRepository by lazy {
        // Kotlin's default lazy is synchronized, so building this also builds authRepository once,
        // and later readers share those instances.
        AccessRepository(networkService, authRepository)
    }

    // Account Repositories
    val accountOptionRepository by lazy {
        AccountOptionRepository(networkService, authRepository)
    }

    val accountRepository by lazy {
        // Reading accountRepository first builds authRepository and accountOptionRepository,
        // because both are constructor arguments.
        AccountRepository(networkService, authRepository, accountOptionRepository)
    }

    val accountConnectionRepository by lazy {
        AccountConnectionRepository(networkService, authRepository)
    }

    val accountDisplayRepository by lazy {
        AccountDisplayRepository(networkService, authRepository)
    }


    // Agreement Repositories
    val agreementRepository by lazy {
        AgreementRepository(networkService, authRepository)
    }

    val agreementUsageRepository by lazy {
        AgreementUsageRepository(networkService, authRepository)
    }

    // Meter Repository
    val meterInputRepository by lazy {
        // This and every repository below except the last two take accountRepository. Their first
        // use therefore builds the account, auth and account-option repositories as well.
        MeterInputRepository(networkService, accountRepository)
    }

    val meterValueRepository by lazy {
        MeterValueRepository(networkService, accountRepository)
    }

    // Payment Repositories
    val paymentRepository by lazy {
        PaymentRepository(networkService, accountRepository)
    }

    val paymentMethodRepository by lazy {
        PaymentMethodRepository(networkService, accountRepository)
    }

    // Charge Repositories
    val chargePeriodRepository by lazy {
        ChargePeriodRepository(networkService, accountRepository)
    }

    val chargeRepository by lazy {
        ChargeRepository(networkService, accountRepository)
    }

    // Balance Repository
    val balanceRepository by lazy {
        BalanceRepository(networkService, accountRepository)
    }

    // Charge Type & Debt Repositories
    val chargeTypeRepository by lazy {
        ChargeTypeRepository(networkService, accountRepository)
    }

    val debtRepository by lazy {
        DebtRepository(networkService, accountRepository)
    }

    // Application Repositories
    val applicationRepository by lazy {
        ApplicationRepository(networkService, accountRepository)
    }

    val applicationTypeRepository by lazy {
        // Unlike applicationRepository, this repository and the next one depend on authRepository
        // directly, not on accountRepository.
        ApplicationTypeRepository(networkService, authRepository)
    }

    val applicationDocumentRepository by lazy {
        ApplicationDocumentRepository(networkService, authRepository)
    }

    /**
     * Nothing is created eagerly here. Each dependency waits until its property is first read.
     */
    override fun onCreate() {
        super.onCreate()
    }

    fun setAuthToken(token: String) {
        // Calling this builds networkService if it does not exist yet, so the system property must
        // already be set by then. Because all repositories hold this same instance, the token
        // applies to all of them.
        networkService.setAuthToken(token)
    }
}
