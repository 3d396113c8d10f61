/*
 * Declares a generic interface over two type parameters, with no members.
 */
package common

interface Mapper<P, Q>
