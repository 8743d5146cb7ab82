exports.id = 'yy.logcatcher';
