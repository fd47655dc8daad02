/*
 * Final subclass that adds no members to CoroutineIntrinsics.
 */
package app.coroutine

public class CoroutineIntrinsicsJvm : CoroutineIntrinsics(){


}
