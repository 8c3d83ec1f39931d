package net.dorbeza.redditodicittadinanza.utils

/**
 * wrapper of the result of a use case
 */
sealed class Result<out T> {

  /**
   * hasBeenHandled is declared in the sealed body, so equals and copy ignore it, and a copy starts
   * unhandled.
   */
  data class Success<out T : Any>(val data: T) : Result<T>()

  data class Error(val exception: Exception) : Result<Nothing>()

  data class Loading(val isLoading: Boolean) : Result<Nothing>()

  /**
   * whether the content has already been handled
   */
  var hasBeenHandled = false
    private set

  /**
   * Returns the content and prevents its use again.
   */
  fun getContentIfNotHandled(): Result<T>? {
    return if (hasBeenHandled) {
      null
    } else {
      // Only the first caller gets this instance; every later call returns null.
      hasBeenHandled = true
      this
    }
  }

  /**
   * Returns the content, even if it's already been handled.
   */
  fun peekContent(): Result<T> = this

  /**
   * returns the data if this is a Success
   */
  fun getDataFromResult(): T? {
    return (this as? Success<*>)?.data as? T
  }

  /**
   * returns the data if this is a Success and has not been handled
   */
  fun getDataFromResultIfNotHandled(): T? {
    return if (hasBeenHandled) {
      null
    } else {
      // The flag is set for Error and Loading too, so any later call returns null whatever the
      // subtype.
      hasBeenHandled = true
      (this as? Success<*>)?.data as? T
    }
  }

  /**
   * returns the error if this is an Error
   */
  fun getErrorDataFromResult(): Exception? {
    return (this as? Error)?.exception
  }

  /**
   * random number between 0 and 100
   */
  fun getRandom(): Int {
    return (0..100).random()
  }

  /**
   * readable form for the log
   */
  override fun toString(): String {
    return when (this) {
      is Success<*> -> "Success[data=$data]"
      is Error -> "Error[exception=$exception]"
      is Loading -> "Loading[$isLoading]"
    }
  }
}
