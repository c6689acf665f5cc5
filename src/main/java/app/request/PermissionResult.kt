/*
 * Keeps an array of permission names and an array of grant results together.
 */
package app.request

class PermissionResult(val permissions: Array<String>, val grantResults: IntArray) {
}
