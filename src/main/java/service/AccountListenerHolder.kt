package service

import app.account.api.AccountListener
import app.chat.session.ImAccountManager

/**
 * Holds the chat session's account listener, so that the IM account follows the app account.
 */
class AccountListenerHolder {
    companion object {
        fun getListener(): AccountListener = ImAccountManager.getInstance()
    }
}
