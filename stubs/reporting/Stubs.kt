// Stand-in for a reporting library's unchecked exception.
package reporting

class ReportedException(message: String?) : RuntimeException(message)
