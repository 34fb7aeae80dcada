package prompt

/**
 * The prompt a signed-in user may be shown when sending a chat message (ChatRequestViewModel.ensureLoggedIn).
 * Its content is not in the code: show() shows nothing and isShowing stays false, so the sign-in gate is
 * never held back by it.
 */
class PromptManager private constructor() {
    var isShowing = false
        private set

    fun show() {
    }

    companion object {
        val instance: PromptManager by lazy { PromptManager() }
    }
}
